package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import iapdata.ConsumedItem;
import iapdata.IapResult;
import iapdata.OwnedItem;
import iapdata.PurchaseData;
import iaplistener.ConsumeListener;
import iaplistener.OwnedItemsListener;
import iaplistener.PurchaseResultListener;

/**
 * Stand-in for Samsung IAP's IapHelper (the IAP SDK and the Galaxy Store are not here): nothing
 * is owned and every payment fails, unless a test's own call sets an owned item or a completed
 * payment. Answers are posted to the main looper. One instance per application.
 */
public class IapHelper {
    private static IapHelper instance;
    private final Context context;
    private final ArrayList<OwnedItem> owned = new ArrayList<>();
    private final Map<String, PurchaseData> completedPayments = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HelperDefine.OperationMode mode;

    private IapHelper(Context context) {
        this.context = context;
    }

    public static synchronized IapHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new IapHelper(app);
        }
        return instance;
    }

    public void setOperationMode(HelperDefine.OperationMode mode) {
        this.mode = mode;
    }

    /** For a test only: the store holds this item as bought. */
    public synchronized void setOwnedItem(OwnedItem item) {
        owned.add(item);
    }

    /** For a test only: the next payment for this item completes. */
    public synchronized void setCompletedPayment(String itemId, String purchaseId, boolean consumable) {
        completedPayments.put(itemId, new PurchaseData(itemId, purchaseId, null, consumable));
    }

    public synchronized void startPayment(String itemId, String passThroughParam, boolean showSuccessDialog, PurchaseResultListener listener) {
        PurchaseData paid = completedPayments.remove(itemId);
        if (paid == null) {
            handler.post(() -> listener.onPurchaseResult(new IapResult(1, "The payment was not made: no store"), null));
            return;
        }
        PurchaseData purchase = new PurchaseData(itemId, paid.getPurchaseId(), passThroughParam, paid.isConsumable());
        owned.add(new OwnedItem(itemId, paid.getPurchaseId(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), paid.isConsumable()));
        handler.post(() -> listener.onPurchaseResult(new IapResult(0, ""), purchase));
    }

    public synchronized void getOwnedList(String productType, OwnedItemsListener listener) {
        ArrayList<OwnedItem> items = new ArrayList<>(owned);
        handler.post(() -> {
            try {
                listener.onOwnedItemsResult(new IapResult(0, ""), items);
            } catch (ParseException e) {
                Log.e("IapHelper", "owned list", e);
            }
        });
    }

    /** The ids are comma separated; an id that is not an owned consumable gets a non-zero status. */
    public synchronized void consumePurchasedItems(String purchaseIds, ConsumeListener listener) {
        ArrayList<ConsumedItem> consumed = new ArrayList<>();
        for (String id : purchaseIds.split(",")) {
            OwnedItem found = null;
            for (OwnedItem item : owned) {
                if (item.getPurchaseId().equals(id.trim()) && item.isConsumable()) {
                    found = item;
                }
            }
            owned.remove(found);
            consumed.add(new ConsumedItem(id.trim(), found != null ? 0 : 1));
        }
        handler.post(() -> listener.onConsumeResult(new IapResult(0, ""), consumed));
    }
}
