/*
 * Application subclass that only runs BaseApplication's own startup in onCreate.
 */
package ixrabex.brileren.actividades;

import base.BaseApplication;

public class BrilerenApp extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
