/*
 * Sells and restores ad removal through the Samsung IAP helper. The two purchase buttons and the
 * "CONSIDER_BUYING_SAM" launch action start payments, and the restore button asks for owned items.
 * The helper then calls back into onPurchaseResult, onOwnedItemsResult or onConsumeResult. A
 * successful result writes entitlement values through AppSettings (wrapped by
 * AODActivity.encryptPref) and plain flags in the "my_pref" preferences, unsubscribes from the
 * "timebomb" messaging topic and updates the status text. onResume reads the same values back to
 * render the status and, once the timed entitlement counts as expired, consumes the saved
 * two-months purchase. onCreate must run first because it obtains the helper and sets its mode
 * before any payment call.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import java.text.ParseException;
import java.util.ArrayList;

import iapdata.ConsumedItem;
import iapdata.IapResult;
import iapdata.OwnedItem;
import iapdata.PurchaseData;
import iaplistener.ConsumeListener;
import iaplistener.OwnedItemsListener;
import iaplistener.PurchaseResultListener;

public class RemoveAds extends androidx.appcompat.app.AppCompatActivity implements OwnedItemsListener, PurchaseResultListener, ConsumeListener {

    /**
     * Applied to the helper in onCreate; production mode makes payments real store transactions.
     */
    private static com.samsung.android.sdk.iap.lib.helper.HelperDefine.OperationMode OPERATION_MODE = com.samsung.android.sdk.iap.lib.helper.HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION;
    Button twoMonthsButton;
    Button completeButton;
    TextView statusText;
    ArrayList<OwnedItem> ownedItems = new ArrayList<OwnedItem>();
    SharedPreferences preferences;
    AppSettings settings;
    private IapHelper iapHelper = null;
    /**
     * Sent with every startPayment and compared in onPurchaseResult against the purchase's
     * pass-through parameter. A purchase whose parameter differs is ignored completely, with no
     * entitlement written and no report service started.
     */
    private String passThroughId = "In_App_PASS_THROUGH";
    /**
     * Set when a two-months purchase succeeds and reset to "" at the end of every consume
     * callback.
     */
    private String mConsumeItemId = "";

    /**
     * Returns false only while the decrypted ad-free deadline is still in the future and the
     * two-months flag decrypts to "true"; any other case counts as expired. For example, a
     * deadline of now+1000 ms with the flag "true" gives false, but the same deadline with the
     * flag "false" gives true. The decrypted deadline must be a decimal long, or Long.parseLong
     * throws.
     */
    private boolean isTwoMonthsExpired() {
        boolean isTwo;
        if (Long.parseLong(AODActivity.decryptPref(settings.getAdFreeUntil())) > System.currentTimeMillis() && AODActivity.decryptPref(settings.getTwoMonthsActive()).equals("true")) {
            isTwo = false;
        } else {
            isTwo = true;
        }
        return isTwo;
    }

    /**
     * Walks the consumed items only when the helper reports error code 0, skipping any item with a
     * non-zero status, and logs the code and string on failure. Whatever happens, including a null
     * result, the pending consume id is cleared at the end.
     */
    @Override
    public void onConsumeResult(IapResult result, ArrayList<ConsumedItem> consumed_list) {
        if (result != null) {
            if (result.getErrorCode() == 0) {
                if (consumed_list != null) {
                    try {
                        for (ConsumedItem consumed_item : consumed_list) {
                            if (consumed_item.getStatusCode() != 0) {
                                continue;
                            }
                            if (mConsumeItemId.equals("for_two_months_play")) {
                            }
                        }
                    } catch (Exception e) {
                        Log.e("tag", "onConsumePurchasedItems: Exception " + e);
                    }
                }
            } else {
                Log.e("Tag", "onConsumePurchasedItems > ErrorCode [" + result.getErrorCode() + "]");
                if (result.getErrorString() != null) {
                    Log.e("tag", "onConsumePurchasedItems > ErrorString[" + result.getErrorString() + "]");
                }
            }
        }
        mConsumeItemId = "";
    }

    /**
     * Acts only on error code 0 with a matching pass-through parameter. A consumable
     * "for_two_months_play" item grants a timed entitlement and sets purchase_status 2, while a
     * non-consumable "for_permanent" item grants a permanent one with status 1. Any matching
     * purchase then starts SendFCM_RemoveAds_Service, even when its item id fits neither branch.
     */
    @Override
    public void onPurchaseResult(IapResult result, PurchaseData purchase) {
        if (result != null) {
            if (result.getErrorCode() == 0) {
                if (purchase != null && passThroughId != null && purchase.getPassThroughParam() != null && passThroughId.equals(purchase.getPassThroughParam())) {
                    if (purchase.isConsumable()) {
                        if (purchase.getItemId().equals("for_two_months_play")) {
                            mConsumeItemId = purchase.getItemId();
                            // commit() writes synchronously, so the purchase id is already stored
                            // when onResume later checks for it before consuming.
                            preferences.edit().putString("in_app_two_months_purchase_id", purchase.getPurchaseId()).commit();
                            // The deadline is now plus 5,184,000,000 ms (60 days). For example,
                            // now = 1,000,000,000,000 stores "1005184000000" after encryption.
                            settings.setAdFreeUntil(AODActivity.encryptPref(String.valueOf(System.currentTimeMillis() + 5184000000L)));
                            settings.setTwoMonthsActive(AODActivity.encryptPref("true"));
                            preferences.edit().putInt("purchase_status", 2).commit();
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("timebomb");
                            // The displayed deadline is recomputed from a fresh clock reading, so
                            // it can differ from the stored one by a few milliseconds.
                            statusText.setText(getString(R.string.purchse_status_2months) + AODActivity.formatDate(System.currentTimeMillis() + 5184000000L, "d MMM yy h:mm a"));
                        }
                    } else {
                        if (purchase.getItemId().equals("for_permanent")) {
                            preferences.edit().putString("in_app_permanent_purchase_id", purchase.getPurchaseId()).commit();
                            settings.setAdFreeUntil(AODActivity.encryptPref("5478965"));
                            settings.setPermanentActive(AODActivity.encryptPref("true"));
                            preferences.edit().putInt("purchase_status", 1).commit();
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("timebomb");
                            statusText.setText(getString(R.string.purchse_status_permanent));
                        }
                    }
                    // Reports the purchase: "email" carries the formatted current time, "order_id"
                    // the item id, and "token" the messaging token with " Samsung store" appended.
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), SendFCM_RemoveAds_Service.class);
                    intent.putExtra("email", AODActivity.formatDate(System.currentTimeMillis(), "d MMM yy h:mm a"));
                    intent.putExtra("order_id", purchase.getItemId());
                    intent.putExtra("token", MyFirebaseMessagingService.token + " Samsung store");
                    startService(intent);
                }
            } else {
                // The status text changes only when the helper supplies an error string; otherwise
                // it keeps its previous text.
                if (result.getErrorString() != null) {
                    statusText.setText(R.string.remove_ads_purchase_error);
                }
            }
        }
    }

    /**
     * Starts payment for the permanent item with the same pass-through id; the outcome arrives in
     * onPurchaseResult.
     */
    public void complete(android.view.View v) {
        iapHelper.startPayment("for_permanent", getPassThroughId(), true, this);
    }

    /**
     * Binds the views, opens the shared "my_pref" preferences and sets up the helper, so every
     * later payment or restore call depends on this having run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        settings = new AppSettings(getApplicationContext());
        preferences = getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        twoMonthsButton = findViewById(R.id.remove_ads_bt_two_months);
        completeButton = findViewById(R.id.remove_ads_bt_complete);
        statusText = findViewById(R.id.remove_ads_txt_Status);
        iapHelper = IapHelper.getInstance(getApplicationContext());
        iapHelper.setOperationMode(OPERATION_MODE);

        findViewById(R.id.remove_ads_samsung_bt_restore_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "all" requests every owned item type; each one is handled in onOwnedItemsResult.
                iapHelper.getOwnedList("all", RemoveAds.this);
            }
        });

        // A launch with action "CONSIDER_BUYING_SAM" opens the permanent payment at once; a null
        // or other action only shows the screen.
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equals("CONSIDER_BUYING_SAM")) {
                iapHelper.startPayment("for_permanent", getPassThroughId(), true, this);
            }
        }

    }

    /**
     * Runs the consume check first, then picks the status text by precedence: permanent, then two
     * months with its deadline, then not registered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Consumes only when the timed entitlement counts as expired and a two-months purchase id
        // was saved earlier.
        if (isTwoMonthsExpired() && preferences.contains("in_app_two_months_purchase_id")) {
            iapHelper.consumePurchasedItems(preferences.getString("in_app_two_months_purchase_id", ""), this);
        }
        if (AODActivity.decryptPref(settings.getPermanentActive()).equals("true")) {
            statusText.setText(getString(R.string.purchse_status_permanent));
        } else {
            if (AODActivity.decryptPref(settings.getTwoMonthsActive()).equals("true")) {
                statusText.setText(getString(R.string.purchse_status_2months) + AODActivity.formatDate(Long.parseLong(AODActivity.decryptPref(settings.getAdFreeUntil())), "d MMM yy h:mm a"));
            } else {
                statusText.setText(getString(R.string.purchse_status_not_registered));
            }

        }
    }

    /**
     * Starts payment for the consumable two-months item; the result is handled in
     * onPurchaseResult.
     */
    public void two_months(android.view.View v) {
        iapHelper.startPayment("for_two_months_play", getPassThroughId(), true, this);
    }

    /**
     * Restores entitlements from the store's owned list and silently ignores a null or failed
     * result. Each consumable item is consumed immediately. A two-months item restores the timed
     * entitlement only if its purchase date plus 60 days is still ahead, and "for_permanent"
     * restores the permanent one whether or not it is consumable.
     */
    @Override
    public void onOwnedItemsResult(IapResult result, ArrayList<OwnedItem> ownedItems) throws ParseException {
        if (result != null) {
            if (result.getErrorCode() == 0) {
                if (ownedItems != null) {
                    for (OwnedItem item : ownedItems) {
                        if (item.isConsumable()) {
                            iapHelper.consumePurchasedItems(item.getPurchaseId(), this);
                            if (item.getItemId().equals("for_two_months_play")) {
                                // Example: a purchase date that parses to 1,000,000,000,000 gives
                                // a deadline of 1,005,184,000,000, and nothing is restored if now
                                // is past that. A ParseException from the date propagates to the
                                // caller.
                                long finalMillis = AodUtils.parseTimestamp(item.getPurchaseDate()) + 5184000000L;
                                if (finalMillis > System.currentTimeMillis()) {
                                    settings.setAdFreeUntil(AODActivity.encryptPref(String.valueOf(finalMillis)));
                                    preferences.edit().putString("in_app_purchase_status", "Ads removed until " + AODActivity.formatDate(finalMillis, "d MMM yy h:mm a")).commit();
                                    preferences.edit().putInt("purchase_status", 2).commit();
                                    settings.setTwoMonthsActive(AODActivity.encryptPref("true"));
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("timebomb");
                                    // The deadline is read back and decrypted, so the text shows
                                    // exactly the value that was just stored.
                                    statusText.setText(getString(R.string.purchse_status_2months) + AODActivity.formatDate(Long.parseLong(AODActivity.decryptPref(settings.getAdFreeUntil())), "d MMM yy h:mm a"));
                                }
                            }
                        }
                        // This check sits outside the consumable test, so a permanent item is
                        // restored in either case.
                        if (item.getItemId().equals("for_permanent")) {
                            settings.setAdFreeUntil(AODActivity.encryptPref("5478965"));
                            settings.setPermanentActive(AODActivity.encryptPref("true"));
                            preferences.edit().putString("in_app_purchase_status", "Ads Removed completeley").commit();
                            preferences.edit().putInt("purchase_status", 1).commit();
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("timebomb");
                            statusText.setText(getString(R.string.purchse_status_permanent));
                        }
                        Log.e("samsung purchased items", item.getSummary());
                    }

                }

            }

        }
    }


    public String getPassThroughId() {
        return passThroughId;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
