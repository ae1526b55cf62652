/*
 * Robolectric tests of the Play screen (PlayInAppActivity) and the Samsung screen (RemoveAds).
 * Each test puts in a purchase state, through the private billing listener, IapHelper's owned
 * items or its completed payment. It then checks the encrypted AppSettings values (read through
 * AODActivity.decryptPref), the "purchase_status" number, the status TextView and
 * MainActivity.shouldShowAds. setUp resets the static flavor and clears started services, so
 * getNextStartedService only returns services started during the test. The permanent Play purchase
 * test also runs a local FcmServer and follows the report service that the purchase starts, all
 * the way to the JSON the server receives.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import fcmserver.FcmServer;
import iapdata.OwnedItem;

/** P1, P2: the Play and Samsung purchase screens, the values they write and the purchase report. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        MainActivity.flavor = "unknown";
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", 0);
        // Starting the application can already queue a service (ServiceChainTest shows
        // ProximityOnService started at launch), so the queue is emptied first.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Reads the current text of the TextView with the given id on the given activity.
     */
    private String status(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playConsiderBuyingWithoutStoreStaysUnpaid() {
        Intent intent = new Intent(app, PlayInAppActivity.class).setAction("CONSIDER_BUYING_PLAY");
        PlayInAppActivity activity = Robolectric.buildActivity(PlayInAppActivity.class, intent).setup().get();
        // Lets the screen's posted work run before the assertions.
        ShadowLooper.idleMainLooper();

        // No activity started means no store purchase flow was opened.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.purchse_status_not_registered), status(activity, R.id.remove_ads_play_txt_Status));
        assertTrue(MainActivity.shouldShowAds(app));
        // The permanent flag is stored encrypted; decrypting it gives the literal string "false"
        // when nothing was bought.
        assertEquals("false", AODActivity.decryptPref(new AppSettings(app).getPermanentActive()));
    }

    @Test
    public void playPermanentPurchaseUnlocksAndReportsToServer() throws Exception {
        FcmServer server = new FcmServer(0);
        // commit() writes synchronously, so the report service finds the local server's URL when
        // it runs.
        prefs.edit().putString("fcm_server_url", "http://localhost:" + server.getPort() + "/fcm/send").commit();
        // Delivers a new token "tok-42" to the messaging service; it comes back in the report as
        // "tok-42 Play Store".
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-42")).create().startCommand(0, 1);
        ActivityController<PlayInAppActivity> controller = Robolectric.buildActivity(PlayInAppActivity.class).setup();
        // The listener is private, so reflection is used to hand it a purchase without running a
        // billing flow.
        Field field = PlayInAppActivity.class.getDeclaredField("purchasesUpdatedListener");
        field.setAccessible(true);
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) field.get(controller.get());
        // A purchase JSON with product "for_permanent", order "GPA.1", purchaseState 0 and
        // acknowledged false.
        String json = new JSONObject().put("orderId", "GPA.1").put("productId", "for_permanent")
                .put("purchaseState", 0).put("purchaseToken", "t1").put("acknowledged", false).toString();

        // A response code of OK with a single purchase is what the listener needs to unlock.
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(json, "sig")));
        // Pausing and resuming makes the screen refresh its status text in onResume.
        controller.pause().resume();

        assertEquals("true", AODActivity.decryptPref(new AppSettings(app).getPermanentActive()));
        assertEquals(1, prefs.getInt("purchase_status", 0));
        assertEquals(app.getString(R.string.purchse_status_permanent), status(controller.get(), R.id.remove_ads_play_txt_Status));
        assertFalse(MainActivity.shouldShowAds(app));
        // isTrialExpired is private and static (invoked with a null receiver); a permanent
        // purchase must make it return false.
        java.lang.reflect.Method trialCheck = AODBasicActivity.class.getDeclaredMethod("isTrialExpired", android.content.Context.class);
        trialCheck.setAccessible(true);
        assertFalse((Boolean) trialCheck.invoke(null, app));

        // The purchase path is expected to have started the report service; it is run by hand on
        // the next line.
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals(SendFCM_RemoveAds_Service.class.getName(), report.getComponent().getClassName());
        Robolectric.buildService(SendFCM_RemoveAds_Service.class, report).create().startCommand(0, 1);
        // Waits up to 10000 ms for the server to receive a request.
        List<String> received = server.awaitReceived(10000);
        server.stop();
        assertEquals(1, received.size());
        JSONObject data = new JSONObject(received.get(0)).getJSONObject("data");
        // The order id sent combines the word "permanent" with the Play orderId "GPA.1".
        assertEquals("permanent GPA.1", data.getString("order_id"));
        assertEquals("tok-42 Play Store", data.getString("token"));
    }

    @Test
    public void samsungRestoreWritesOwnedPermanentItem() {
        // The owned item is handed to the helper before the screen is built, so the restore button
        // finds it.
        IapHelper.getInstance(app).setOwnedItem(new OwnedItem("for_permanent", "p1", "2026-01-02 10:00:00", false));
        RemoveAds activity = Robolectric.buildActivity(RemoveAds.class).setup().get();

        activity.findViewById(R.id.remove_ads_samsung_bt_restore_purchase).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("true", AODActivity.decryptPref(new AppSettings(app).getPermanentActive()));
        assertEquals(1, prefs.getInt("purchase_status", 0));
        assertEquals(app.getString(R.string.purchse_status_permanent), status(activity, R.id.remove_ads_txt_Status));
        assertFalse(MainActivity.shouldShowAds(app));
    }

    @Test
    public void samsungRestoreOfTwoMonthsItemCountsFromItsDateAndConsumesIt() {
        // Ten days ago: 10 × 86,400,000 = 864,000,000 ms before now.
        long bought = System.currentTimeMillis() - 10L * 86400000L;
        // The format keeps whole seconds only, which is why the expected value below drops the
        // milliseconds.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(bought);
        IapHelper.getInstance(app).setOwnedItem(new OwnedItem("for_two_months_play", "t2", date, true));
        RemoveAds activity = Robolectric.buildActivity(RemoveAds.class).setup().get();

        activity.findViewById(R.id.remove_ads_samsung_bt_restore_purchase).performClick();
        ShadowLooper.idleMainLooper();

        long until = Long.parseLong(AODActivity.decryptPref(new AppSettings(app).getAdFreeUntil()));
        // 5,184,000,000 ms is 60 days. Example: bought at 1,700,000,000,123 truncates to
        // 1,700,000,000,000, so it is free of ads until 1,705,184,000,000.
        assertEquals(bought / 1000 * 1000 + 5184000000L, until);
        assertEquals(2, prefs.getInt("purchase_status", 0));
        assertFalse(MainActivity.shouldShowAds(app));
        // A one-element array lets the lambda store the count it receives.
        final int[] left = {-1};
        IapHelper.getInstance(app).getOwnedList("all", (result, items) -> left[0] = items.size());
        ShadowLooper.idleMainLooper();
        // An empty owned list means the restore consumed the two-month item.
        assertEquals(0, left[0]);
    }

    @Test
    public void twoMonthsStatusKeepsTheSpaceBeforeItsDate() {
        // One day (86,400,000 ms) ahead, so the two-month period is still running.
        long until = System.currentTimeMillis() + 86400000L;
        new AppSettings(app).setAdFreeUntil(AODActivity.encryptPref(String.valueOf(until)));
        new AppSettings(app).setTwoMonthsActive(AODActivity.encryptPref("true"));
        RemoveAds activity = Robolectric.buildActivity(RemoveAds.class).setup().get();
        // The expected text has a space between "until" and the date, which is formatted with the
        // pattern "d MMM yy h:mm a".
        assertEquals("Ads removed until " + AODActivity.formatDate(until, "d MMM yy h:mm a"), status(activity, R.id.remove_ads_txt_Status));
    }

    @Test
    public void samsungExpiredTwoMonthsItemIsConsumedOnResume() {
        AppSettings settings = new AppSettings(app);
        // One second in the past, so the two-month period has already ended.
        settings.setAdFreeUntil(AODActivity.encryptPref(String.valueOf(System.currentTimeMillis() - 1000)));
        settings.setTwoMonthsActive(AODActivity.encryptPref("true"));
        // The stored purchase id "old" matches the owned item's id, so resuming can find the item
        // to consume.
        prefs.edit().putString("in_app_two_months_purchase_id", "old").commit();
        IapHelper.getInstance(app).setOwnedItem(new OwnedItem("for_two_months_play", "old", "2026-01-01 00:00:00", true));

        // setup() runs onResume, where the expired check is done.
        Robolectric.buildActivity(RemoveAds.class).setup();
        ShadowLooper.idleMainLooper();

        final int[] left = {-1};
        IapHelper.getInstance(app).getOwnedList("all", (result, items) -> left[0] = items.size());
        ShadowLooper.idleMainLooper();
        assertEquals(0, left[0]);
        // Once the expired item is consumed, ads come back.
        assertTrue(MainActivity.shouldShowAds(app));
    }

    @Test
    public void samsungConsiderBuyingUnpaidShowsErrorAndPaidStartsReport() {
        Intent intent = new Intent(app, RemoveAds.class).setAction("CONSIDER_BUYING_SAM");
        // No completed payment has been given to the helper, so this run is expected to end in the
        // error status.
        RemoveAds unpaid = Robolectric.buildActivity(RemoveAds.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.remove_ads_purchase_error), status(unpaid, R.id.remove_ads_txt_Status));
        assertTrue(MainActivity.shouldShowAds(app));
        assertNull(shadowOf(app).getNextStartedService());

        // A completed payment is registered, and the same CONSIDER_BUYING_SAM intent is sent again
        // to a new activity.
        IapHelper.getInstance(app).setCompletedPayment("for_permanent", "s1", false);
        Robolectric.buildActivity(RemoveAds.class, intent).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(MainActivity.shouldShowAds(app));
        Intent report = shadowOf(app).getNextStartedService();
        assertNotNull(report);
        // On the Samsung path, the report's "order_id" extra is expected to be the product id
        // itself.
        assertEquals("for_permanent", report.getStringExtra("order_id"));
    }

    @Test
    public void mainMenuOpensPurchaseScreenByFlavor() {
        // The privacy flag is set before MainActivity launches, as in every MainActivity test in
        // these files.
        prefs.edit().putBoolean("privacy", true).commit();
        MainActivity.flavor = "sam";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(main).clickMenuItem(R.id.in_app_purchase);
        assertEquals(RemoveAds.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The flavor is read when the menu item is clicked, so changing it on the same activity
        // switches which screen opens.
        MainActivity.flavor = "play";
        shadowOf(main).clickMenuItem(R.id.in_app_purchase);
        assertEquals(PlayInAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
