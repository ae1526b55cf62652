/*
 * Abstract application base on the multidex application class; its startup adds nothing to what
 * the parent does.
 */
package com.Galvivia.aodplusNew;

import androidx.multidex.MultiDexApplication;

public abstract class BaseApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
