package iaplistener;

import java.util.ArrayList;

import iapdata.ConsumedItem;
import iapdata.IapResult;

/** Stand-in for Samsung IAP's consume callback (the IAP SDK is not served). */
public interface ConsumeListener {
    void onConsumeResult(IapResult result, ArrayList<ConsumedItem> consumedList);
}
