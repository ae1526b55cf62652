package iaplistener;

import iapdata.IapResult;
import iapdata.PurchaseData;

/** Stand-in for Samsung IAP's payment callback (the IAP SDK is not served). */
public interface PurchaseResultListener {
    void onPurchaseResult(IapResult result, PurchaseData purchase);
}
