package iapdata;

/** Stand-in for Samsung IAP's completed payment (the IAP SDK is not served). */
public class PurchaseData {
    private final String itemId;
    private final String purchaseId;
    private final String passThroughParam;
    private final boolean consumable;

    public PurchaseData(String itemId, String purchaseId, String passThroughParam, boolean consumable) {
        this.itemId = itemId;
        this.purchaseId = purchaseId;
        this.passThroughParam = passThroughParam;
        this.consumable = consumable;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPassThroughParam() {
        return passThroughParam;
    }

    public boolean isConsumable() {
        return consumable;
    }
}
