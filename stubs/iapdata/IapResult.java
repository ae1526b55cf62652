package iapdata;

/** Stand-in for Samsung IAP's result of a call (the IAP SDK is not served): 0 is success. */
public class IapResult {
    private final int errorCode;
    private final String errorString;

    public IapResult(int errorCode, String errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }
}
