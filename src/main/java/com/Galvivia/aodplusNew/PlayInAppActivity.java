/*
 * Sells two Google Play in-app products, "for_two_months_play" and "for_permanent", and restores
 * earlier purchases. The purchase buttons call launchPurchaseFlow, which connects, queries both
 * products and launches the flow for one of them by list index; the billing library then reports
 * back to purchasesUpdatedListener, which passes each purchase to handlePurchase. Both
 * handlePurchase and the restore button store ad-free state through AppSettings using values
 * passed through AODActivity.encryptPref. They also set "purchase_status" (1 for permanent, 2 for
 * two months) and "in_app_purchase_status" in "my_pref" and unsubscribe from an FCM topic.
 * onResume maps purchase_status to the status text, and every flow calls startConnection on the
 * shared BillingClient before it issues any query.
 */
package com.Galvivia.aodplusNew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlayInAppActivity extends AppCompatActivity {

    /**
     * Built once in onCreate and reached elsewhere through getBillingClient, including from the
     * anonymous listener classes.
     */
    private BillingClient billingClient;
    TextView statusText;
    AppSettings removeAdsHelper;
    SharedPreferences prefs;
    /**
     * Passed to acknowledgePurchase; its callback is empty, so the result of an acknowledgment is
     * not checked.
     */
    private AcknowledgePurchaseResponseListener acknowledgeListener;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_in_app);
        removeAdsHelper = new AppSettings(getApplicationContext());
        prefs = getSharedPreferences("my_pref",MODE_PRIVATE);
        statusText = findViewById(R.id.remove_ads_play_txt_Status);
        // A non-null list with OK sends every purchase to handlePurchase; cancellation, an already
        // owned item and any other code each show a different toast and grant nothing.
        purchasesUpdatedListener =
                new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && purchases != null) {
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            Toast.makeText(getApplicationContext(),getString(R.string.in_app_purchase_cancelled),Toast.LENGTH_LONG).show();
                            // Handle an error caused by a user cancelling the purchase flow.
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                            Toast.makeText(getApplicationContext(),getString(R.string.in_app_purchased_already),Toast.LENGTH_LONG).show();

                        }else {
                            Toast.makeText(getApplicationContext(),getString(R.string.remove_ads_purchase_error),Toast.LENGTH_LONG).show();
                            // Handle any other error codes.
                        }
                    }
                };
        // Pending purchases are enabled on the client, but handlePurchase grants only those in the
        // PURCHASED state, so a pending purchase changes nothing when it is first reported.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        acknowledgeListener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    }
                };
        // The two purchase buttons pass index 1 and 0, which select from the product list returned
        // by the query rather than from the order in which SKUs are added to the request.
        findViewById(R.id.remove_ads_play_bt_two_months).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchPurchaseFlow(1);

                    }
                });

        findViewById(R.id.remove_ads_play_bt_complete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchPurchaseFlow(0);
                    }
                });

        // The restore flow connects, reads the INAPP purchase history and re-applies any
        // entitlement it finds there.
        findViewById(R.id.remove_ads_play_bt_restore_purchase).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getBillingClient(PlayInAppActivity.this).startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(BillingResult billingResult) {
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                    getBillingClient(PlayInAppActivity.this).queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                                        @Override
                                        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> goodz) {
                                            // A permanent record applies its grant and stops the
                                            // loop with break. Two-month records are applied as
                                            // they are found and the loop continues, so a later
                                            // permanent record still takes effect.
                                            for (PurchaseHistoryRecord goodie : Objects.requireNonNull(goodz)) {
                                                if(goodie.getSkus().contains("for_permanent")){
                                                    removeAdsHelper.setAdFreeUntil(AODActivity.encryptPref("5478965"));
                                                    removeAdsHelper.setPermanentActive(AODActivity.encryptPref("true"));
                                                    prefs.edit().putString("in_app_purchase_status","Ads Removed completeley").commit();
                                                    prefs.edit().putInt("purchase_status",1).commit();
                                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("timebomb");
                                                    statusText.setText(getString(R.string.purchse_status_permanent));
                                                    break;
                                                }else if(goodie.getSkus().contains("for_two_months_play")){
                                                    Log.e("for tow months",goodie.getOriginalJson());
                                                    // The expiry is the recorded purchase time plus
                                                    // 5184000000 ms, the same period that handlePurchase
                                                    // adds to the current time. Only an expiry still in
                                                    // the future is applied; expired records change
                                                    // nothing.
                                                    long milis = goodie.getPurchaseTime() + 5184000000l;
                                                    if(milis>System.currentTimeMillis()){
                                                        removeAdsHelper.setAdFreeUntil(AODActivity.encryptPref(String.valueOf(milis)));
                                                        prefs.edit().putString("in_app_purchase_status","Ads removed until "+ AODActivity.formatDate(milis,"d MMM yy h:mm a")).commit();
                                                        prefs.edit().putInt("purchase_status",2).commit();
                                                        removeAdsHelper.setTwoMonthsActive(AODActivity.encryptPref("true"));
                                                        FirebaseMessaging.getInstance().unsubscribeFromTopic("timebomb");
                                                        statusText.setText(getString(R.string.purchse_status_2months)+ AODActivity.formatDate(milis,"d MMM yy h:mm a"));

                                                    }

                                                }
                                            }
                                        }
                                    });

                                }
                            }

                            @Override
                            public void onBillingServiceDisconnected() {

                            }
                        });
                    }
                });

        // Launching this activity with the action "CONSIDER_BUYING_PLAY" starts the purchase flow
        // for index 0 immediately.
        if(Objects.equals(getIntent().getAction(), "CONSIDER_BUYING_PLAY")){
            launchPurchaseFlow(0);
        }
    }

    /**
     * Maps the stored status to text: 0 not registered, 1 permanent, 2 two months. Any other value
     * leaves the text as it is, and the two-month text here has no date, unlike the one the
     * restore flow shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int purchaseStatus = prefs.getInt("purchase_status",0);
        if(purchaseStatus == 0) statusText.setText(getString(R.string.purchse_status_not_registered));
        if(purchaseStatus == 1)statusText.setText(getString(R.string.purchse_status_permanent));
        if(purchaseStatus == 2)statusText.setText(getString(R.string.purchse_status_2months));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Static accessor that returns the activity's client; the listener classes inside the activity
     * call it.
     */
    static BillingClient getBillingClient(PlayInAppActivity activity) {
        return activity.billingClient;
    }

    /**
     * Connects on every call and queries both products only after setup reports OK. If the
     * returned list is null or has no entry at productIndex, it returns without any message, and
     * the response code of launchBillingFlow is read but not used.
     */
    void launchPurchaseFlow(int productIndex) {

        BillingClient billingClient = getBillingClient(this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    // Query for available products to purchase.

                    List<String> skuList = new ArrayList<>();
                    skuList.add("for_two_months_play");
                    skuList.add("for_permanent");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    getBillingClient(PlayInAppActivity.this).querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                            // Process the result.
                            // The item list has the products available for purchase.
                            if (skuDetailsList == null || skuDetailsList.size() <= productIndex) {
                                return;
                            }

                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(productIndex))
                                    .build();
                            BillingClient billingClient = getBillingClient(PlayInAppActivity.this);
                            billingClient.launchBillingFlow(PlayInAppActivity.this, flowParams).getResponseCode();
                        }
                    });
                    // The response code can be OK, USER_CANCELED, DEVELOPER_ERROR, etc.
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Consumes the purchase by its token so the two-month product can be bought again; the result
     * code in the callback is read but not acted on.
     */
    void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                billingResult.getResponseCode();
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }
    /**
     * Acts only on purchases that are PURCHASED and not yet acknowledged, so a purchase reported
     * again after acknowledgment is not granted twice through this path.
     */
    void handlePurchase(Purchase purchase) {
        // Grant entitlement to the user.
        String orderStatus ="";
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {

                // The two-month purchase is consumed and its expiry is counted from the current
                // time. currentTimeMillis is called separately for the stored value and for the
                // displayed date, so the two can differ by a few milliseconds.
                if(purchase.getSkus().contains("for_two_months_play")){
                    consumePurchase(purchase);
                    removeAdsHelper.setAdFreeUntil(AODActivity.encryptPref(String.valueOf(System.currentTimeMillis() + 5184000000l)));
                    prefs.edit().putString("in_app_purchase_status","Ads removed until "+ AODActivity.formatDate(System.currentTimeMillis() + 5184000000l,"d MMM yy h:mm a")).commit();
                    prefs.edit().putInt("purchase_status",2).commit();
                    removeAdsHelper.setTwoMonthsActive(AODActivity.encryptPref("true"));
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("timebomb");
                    orderStatus = "two months";

                }else if(purchase.getSkus().contains("for_permanent")){
                    // The permanent purchase is not consumed; it stores the fixed value "5478965"
                    // passed through encryptPref, the same value the restore flow stores.
                    removeAdsHelper.setAdFreeUntil(AODActivity.encryptPref("5478965"));
                    removeAdsHelper.setPermanentActive(AODActivity.encryptPref("true"));
                    prefs.edit().putInt("purchase_status",1).commit();
                    prefs.edit().putString("in_app_purchase_status","Ads Removed completeley").commit();
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("timebomb");
                    orderStatus = "permanent";
                }

                // Starts SendFCM_RemoveAds_Service with extras: "email" holds the formatted
                // current time, "order_id" holds the product label followed by the order ID, and
                // "token" holds the static messaging token plus " Play Store". The label is empty
                // when neither product matched.
                Intent subscription_service= new Intent();
                subscription_service.setClass(getApplicationContext(),SendFCM_RemoveAds_Service.class);
                subscription_service.putExtra("email",AODActivity.formatDate(System.currentTimeMillis(),"d MMM yy h:mm a"));
                subscription_service.putExtra("order_id",orderStatus + " "+purchase.getOrderId());
                subscription_service.putExtra("token", MyFirebaseMessagingService.token+ " Play Store");
                startService(subscription_service);

                // Acknowledge the purchase if it hasn't already been acknowledged.


                BillingClient client = PlayInAppActivity.getBillingClient(PlayInAppActivity.this);
                // Acknowledges the purchase after the grant, including a two-month purchase that
                // was already sent for consumption above.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                client.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
            }

        }
    }


}
