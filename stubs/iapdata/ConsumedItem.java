package iapdata;

/** Stand-in for Samsung IAP's consumed item (the IAP SDK is not served): status 0 is consumed. */
public class ConsumedItem {
    private final String purchaseId;
    private final int statusCode;

    public ConsumedItem(String purchaseId, int statusCode) {
        this.purchaseId = purchaseId;
        this.statusCode = statusCode;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
