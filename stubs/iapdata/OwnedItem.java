package iapdata;

/** Stand-in for Samsung IAP's owned item (the IAP SDK is not served); dates "yyyy-MM-dd HH:mm:ss". */
public class OwnedItem {
    private final String itemId;
    private final String purchaseId;
    private final String purchaseDate;
    private final boolean consumable;

    public OwnedItem(String itemId, String purchaseId, String purchaseDate, boolean consumable) {
        this.itemId = itemId;
        this.purchaseId = purchaseId;
        this.purchaseDate = purchaseDate;
        this.consumable = consumable;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public boolean isConsumable() {
        return consumable;
    }

    public String getSummary() {
        return itemId + " " + purchaseId + " " + purchaseDate + (consumable ? " consumable" : "");
    }
}
