package com.samsung.android.sdk.iap.lib.helper;

/** Stand-in for Samsung IAP's constants (the IAP SDK is not served). */
public class HelperDefine {
    public enum OperationMode {
        OPERATION_MODE_PRODUCTION
    }
}
