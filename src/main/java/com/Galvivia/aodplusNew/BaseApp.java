package com.Galvivia.aodplusNew;

import x1.c_2;

/**
 * This class is abstract and only used through a subclass. Its onCreate adds nothing to the
 * parent's.
 */
public abstract class BaseApp extends c_2 {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
