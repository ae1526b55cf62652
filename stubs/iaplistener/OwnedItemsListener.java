package iaplistener;

import java.text.ParseException;
import java.util.ArrayList;

import iapdata.IapResult;
import iapdata.OwnedItem;

/** Stand-in for Samsung IAP's owned-list callback (the IAP SDK is not served). */
public interface OwnedItemsListener {
    void onOwnedItemsResult(IapResult result, ArrayList<OwnedItem> ownedItems) throws ParseException;
}
