package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (built by AdRequest.Builder): it carries nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
