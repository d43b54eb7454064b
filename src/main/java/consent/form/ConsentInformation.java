/*
 * Contract for a consent source: requestInfoUpdate takes an activity, params, a success callback
 * and an error callback; canRequestAds answers whether ads may be requested; ConsentStatus names
 * three states.
 */
package consent.form;

import android.app.Activity;

public interface ConsentInformation {

    interface SuccessCallback {
        void onSuccess();
    }

    interface ErrorCallback {
        void onError(FormError error);
    }

    enum ConsentStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    void requestInfoUpdate(Activity activity, ConsentParams params, SuccessCallback successCallback, ErrorCallback errorCallback);

    boolean canRequestAds();

}
