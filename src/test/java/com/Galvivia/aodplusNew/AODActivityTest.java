/*
 * Robolectric tests that run AODActivity through its lifecycle and check what the screen shows for
 * stored preferences, posted notifications, broadcasts and elapsed main-looper time. Each test
 * writes its settings into the "my_pref" shared preferences before or after building the activity,
 * depending on whether the value is needed at setup or at the moment of use. Notifications reach
 * the screen by registering them as active on a Robolectric-built AODNotifyListener1 and calling
 * its onNotificationPosted. The main looper is then idled so that posted work runs. The find and
 * layOut helpers locate views by class and give them a real size, which drawing and RecyclerView
 * row counts depend on. NATIVE graphics mode makes drawing onto a Bitmap go through real graphics
 * code.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

/** The advanced AOD screen: its clock styles, the notification details, edge lighting, preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AODActivityTest {
    /**
     * The Robolectric application, used as the Context for notifications and broadcasts and to
     * inspect the activities that were started.
     */
    private Application app;
    /**
     * The same "my_pref" file the activity reads; writes use commit() so they are stored before
     * the next line builds or pokes the activity.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // flavor is static and AodBasicTest sets it to "play", so it is reset here to keep these
        // tests independent of run order.
        MainActivity.flavor = "unknown";
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // Baseline for every test in this class; individual tests only add keys on top of it.
        prefs.edit().putInt("aod_mode", 1).putBoolean("toggleNotifications", true).commit();
        // postedIconIds is static and outlives a test, so an icon id recorded by an earlier test
        // could otherwise change how this test's posts are handled.
        AODNotifyListener1.postedIconIds.clear();
    }

    @After
    public void tearDown() {
        // Clears the notifications the listener shadow keeps, so the next test's listener starts
        // with none active.
        ShadowNotificationListenerService.reset();
    }

    /**
     * Depth-first, pre-order search: returns the view itself if it is an instance of type,
     * otherwise the first match among its children in child order, otherwise null. For a
     * LinearLayout holding a TextView and a Button, asking for TextView returns that TextView, and
     * asking for ImageView returns null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Forces one measure and layout pass at a fixed 1080x1920 size with the view at the origin.
     * Without this pass, widths stay 0 and a RecyclerView creates no child rows, yet the tests
     * below assert on both.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void eachClockStyleShowsAndDrawsItsView() {
        // Each pair is a stored analogDigital value and the view class that style must place
        // somewhere under clock_view_ll.
        Object[][] styles = {{0, ClockView.class}, {2, ClockViewClassic.class}, {11, ClockViewAnalogWords.class},
                {12, android.widget.CalendarView.class}, {13, ClockPulseMinute.class}, {14, ClockViewAnalogArcs.class},
                {15, ClockViewDecimalTime.class}, {16, ClockViewDigitalNight.class}, {17, ClockViewFlourecent.class},
                {18, ClockViewHumungous.class}};
        for (Object[] style : styles) {
            prefs.edit().putInt("analogDigital", (Integer) style[0]).commit();
            // A fresh activity is built per style, because the stored style is what selects the
            // clock view during setup.
            ActivityController<AODActivity> controller = Robolectric.buildActivity(AODActivity.class).setup();
            View root = controller.get().findViewById(R.id.clock_view_ll);
            @SuppressWarnings("unchecked")
            View clock = find(root, (Class<? extends View>) style[1]);
            assertNotNull("style " + style[0], clock);
            View decor = controller.get().getWindow().getDecorView();
            // The whole decor view is laid out so the clock receives a nonzero size.
            // Bitmap.createBitmap throws for a zero width or height, which is why the width is
            // asserted first.
            layOut(decor);
            assertTrue("style " + style[0], clock.getWidth() > 0);
            // Drawing into an offscreen bitmap makes any exception in the clock's onDraw fail the
            // test.
            clock.draw(new Canvas(Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888)));
            // Each activity is torn down before the next style is built, so only one is alive at a
            // time.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds a notification for package com.example.chat titled with the given title, with the
     * text "text of " plus the title and an optional action. It is registered as active on the
     * listener shadow before onNotificationPosted is called, so code that reads
     * getActiveNotifications during the post already sees it. Every post shares the package, which
     * is why two posts form one icon group below.
     */
    private StatusBarNotification post(AODNotifyListener1 listener, int id, String title, Notification.Action action) {
        Notification.Builder builder = new Notification.Builder(app, "test")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText("text of " + title);
        if (action != null) {
            builder.addAction(action);
        }
        // Tag is null, and uid, initial pid and score are 0; only the package, id, notification
        // and user matter to these tests.
        StatusBarNotification sbn = new StatusBarNotification("com.example.chat", "com.example.chat", id, null,
                0, 0, 0, builder.build(), android.os.Process.myUserHandle(), System.currentTimeMillis());
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    @Test
    public void postedNotificationShowsIconTapShowsDetailsSwipeAndFlingCancel() throws Exception {
        // The listener is created before the activity, so the activity can find a live listener
        // when it starts.
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().get();
        AODActivity activity = Robolectric.buildActivity(AODActivity.class).setup().get();
        // FLAG_IMMUTABLE is given because newer platform levels require PendingIntents to state
        // their mutability.
        PendingIntent reply = PendingIntent.getActivity(app, 1, new Intent(app, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        post(listener, 1, "first", new Notification.Action.Builder(null, "Reply", reply).build());
        post(listener, 2, "second", null);
        // Lets the posts queued to the main thread reach the activity before anything is asserted.
        ShadowLooper.idleMainLooper();

        // one icon for the app's two notifications
        assertEquals(1, AODActivity.shortcutItems.size());
        View root = activity.getWindow().getDecorView();
        layOut(root);
        // The icon list is the first child of the recycler_add_item container, not the container
        // itself.
        RecyclerView icons = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.recycler_add_item)).getChildAt(0);
        assertEquals(1, icons.getChildCount());

        // a tap shows the details, with the titles, texts and action buttons
        icons.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        View panel = activity.findViewById(R.id.noti_details_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView rows = activity.findViewById(R.id.noti_details_list);
        // The details panel has just become visible, so its list needs its own layout pass before
        // it has any rows.
        layOut(root);
        // One row per notification in the tapped group, in posting order.
        assertEquals(2, rows.getChildCount());
        View firstRow = rows.getChildAt(0);
        assertEquals("first", ((TextView) firstRow.findViewById(R.id.noti_details_title)).getText().toString());
        assertEquals("text of first", ((TextView) firstRow.findViewById(R.id.noti_details_text)).getText().toString());
        // The first child of the actions container is the button built from the notification's
        // first action.
        Button replyButton = (Button) ((ViewGroup) firstRow.findViewById(R.id.noti_details_actions)).getChildAt(0);
        assertEquals("Reply", replyButton.getText().toString());
        replyButton.performClick();
        // Clicking the action button fires its PendingIntent, which Robolectric records as the
        // next activity start.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a swiped row is cancelled through the listener by its key
        ItemTouchHelper.Callback swipe = swipeCallback(rows);
        // onSwiped is called directly on the helper's callback, which skips the drag gesture and
        // tests only the cancel path.
        swipe.onSwiped(rows.getChildViewHolder(firstRow), ItemTouchHelper.LEFT);
        ShadowLooper.idleMainLooper();
        // Only the swiped "first" row is gone from the listener, so the cancel went through the
        // listener using that row's key.
        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals("second", listener.getActiveNotifications()[0].getNotification().extras.getString(Notification.EXTRA_TITLE));
        // The activity's static notifications list shrinks along with the listener's list.
        assertEquals(1, AODActivity.notifications.size());

        // a horizontal fling on the details deletes the icon's group and closes the details
        long now = SystemClock.uptimeMillis();
        // Down at x 100, move to x 300, and up at x 600 within 20 ms, all at y 50: a 500 px purely
        // horizontal motion, fast enough to count as a fling.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, 50, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 600, 50, 0));
        ShadowLooper.idleMainLooper();
        // The fling removes what is left of the group, here the "second" notification, and not
        // just one row.
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * ItemTouchHelper.attachToRecyclerView adds the helper as an item decoration, so it is taken
     * from index 0. The private mCallback field is then read by reflection. This breaks if another
     * decoration is added first or the support library renames the field.
     */
    private static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(helper);
    }

    @Test
    public void badgeShowsTheCountBehindAnIconWithShowBadges() {
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().get();
        AODActivity activity = Robolectric.buildActivity(AODActivity.class).setup().get();
        // showBadges is stored after setup, so the badge setting must be read when icons are bound
        // rather than when the activity starts.
        prefs.edit().putBoolean("showBadges", true).commit();
        post(listener, 1, "first", null);
        post(listener, 2, "second", null);
        ShadowLooper.idleMainLooper();
        layOut(activity.getWindow().getDecorView());
        RecyclerView icons = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.recycler_add_item)).getChildAt(0);
        // The badge counts the two notifications grouped behind the one icon.
        assertEquals("2", ((TextView) icons.getChildAt(0).findViewById(R.id.notiBadge)).getText().toString());
    }

    @Test
    public void detailsCloseByThemselvesWithAutoHide() {
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().get();
        AODActivity activity = Robolectric.buildActivity(AODActivity.class).setup().get();
        // Stored after setup, so the panel's auto-show is decided at post time.
        prefs.edit().putBoolean("auto_show_noti", true).commit();
        post(listener, 1, "first", null);
        ShadowLooper.idleMainLooper();
        View panel = activity.findViewById(R.id.noti_details_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Advancing exactly the activity's own display time is enough for the panel to hide
        // itself.
        ShadowLooper.idleMainLooper(AODActivity.NOTI_DETAILS_SHOWN_SECONDS, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void clearAllCancelsEveryNotification() {
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().get();
        AODActivity activity = Robolectric.buildActivity(AODActivity.class).setup().get();
        prefs.edit().putBoolean("auto_show_noti", true).commit();
        post(listener, 1, "first", null);
        ShadowLooper.idleMainLooper();
        // The clear-all button is clicked while the details panel is open from the auto-show.
        activity.findViewById(R.id.noti_clear_all).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(View.GONE, activity.findViewById(R.id.noti_details_panel).getVisibility());
    }

    @Test
    public void edgeLightingLightsTheEdgesForItsDuration() {
        // nothing stored: the 10 seconds that BlockNotifications preselects
        AODActivity activity = Robolectric.buildActivity(AODActivity.class).setup().get();
        View edges = activity.findViewById(R.id.edge_lighting_view);
        assertEquals(View.GONE, edges.getVisibility());
        // A plain broadcast with action "edge_lighting" is what turns the edges on.
        app.sendBroadcast(new Intent("edge_lighting"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, edges.getVisibility());
        // Checks both sides of the boundary: the edges are still lit after 9 s and are off by 10 s
        // in total.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, edges.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, edges.getVisibility());
    }

    @Test
    public void edgeLightingAnimationHasTwoTimedFrames() throws Exception {
        // Uses the desktop ImageIO GIF reader to inspect the packaged asset directly, without any
        // Android view.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(app.getAssets().open("anim6.gif")));
        // getNumImages(true) scans the whole stream so the frame count is exact.
        assertEquals(2, reader.getNumImages(true));
        IIOMetadataNode frame = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
        // Per the GIF format, delayTime is the frame's display time in hundredths of a second; 0
        // would mean no timing at all.
        assertTrue(Integer.parseInt(((IIOMetadataNode) frame.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime")) > 0);
    }

    @Test
    public void persistentIconReadAtStartOpensItsDetails() {
        prefs.edit().putBoolean("showPersistNoti", true).commit();
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().get();
        Notification ongoing = new Notification.Builder(app, "test").setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Downloading").setContentText("file").setOngoing(true).build();
        // The ongoing notification is only added as active, with no onNotificationPosted call, so
        // the icon can come only from the activity reading active notifications when it starts.
        shadowOf(listener).addActiveNotification(new StatusBarNotification("com.example.dl", "com.example.dl", 3, null,
                0, 0, 0, ongoing, android.os.Process.myUserHandle(), System.currentTimeMillis()));
        AODActivity activity = Robolectric.buildActivity(AODActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        layOut(activity.getWindow().getDecorView());
        RecyclerView icons = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.recycler_add_item)).getChildAt(0);
        icons.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noti_details_panel).getVisibility());
        // The persistent notification is also kept in the static notifications list that backs the
        // details.
        assertEquals(1, AODActivity.notifications.size());
    }

    @Test
    public void tapToShowShowsTheClockOnATapForItsMinutes() {
        BlockServiceActivity screen = Robolectric.buildActivity(BlockServiceActivity.class).setup().get();
        // Choosing the tap mode opens a dialog whose seek bar sets the minutes; progress 2
        // corresponds to the 2 minutes advanced below.
        screen.findViewById(R.id.radioShowOnTap).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.tap_to_show_minutes_seekbar)).setProgress(2);
        AODActivity aod = Robolectric.buildActivity(AODActivity.class).setup().get();
        View box = aod.findViewById(R.id.ClockViewBox);
        View screenArea = aod.findViewById(R.id.aodConstraintLayout);
        // In tap mode the clock box starts hidden.
        assertEquals(View.GONE, box.getVisibility());
        screenArea.performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        // After the chosen 2 minutes the box hides again.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(View.GONE, box.getVisibility());

        // in the other modes a tap changes nothing
        screen.findViewById(R.id.radioShowOnProximity).performClick();
        // The same activity is reused, so the mode is read at tap time, not at setup.
        screenArea.performClick();
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void batteryViewPulsesWhilePluggedIn() {
        // Charging is set before the activity is built, so the pulse animation starts during
        // setup.
        shadowOf(app.getSystemService(BatteryManager.class)).setIsCharging(true);
        AODActivity aod = Robolectric.buildActivity(AODActivity.class).setup().get();
        View battery = aod.findViewById(R.id.battView1);
        assertNotNull(battery.getAnimation());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        // The disconnect broadcast clears the animation rather than just pausing it.
        assertNull(battery.getAnimation());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertNotNull(battery.getAnimation());

        prefs.edit().putBoolean("show_charging_anim", false).commit();
        aod = Robolectric.buildActivity(AODActivity.class).setup().get();
        // The device is still charging here; only the stored show_charging_anim false keeps the
        // new activity's battery view still.
        assertNull(aod.findViewById(R.id.battView1).getAnimation());
    }

    @Test
    public void s7AndWeekSettingsShowOnTheClockAndDate() {
        // Style 4 with size 44, a red hour colour and time style item 1, plus both week
        // checkboxes.
        prefs.edit().putInt("analogDigital", 4).putInt("s7_timeview_size", 44)
                .putInt("s7_clock_color_hour", Color.RED).putInt("s7_time_style_checked_item", 1)
                .putBoolean("week_of_month_chk", true).putBoolean("week_of_year_chk", true).commit();
        AODActivity activity = Robolectric.buildActivity(AODActivity.class).setup().get();
        TextView hour = activity.findViewById(R.id.clock_s7_hour);
        assertEquals(Color.RED, hour.getCurrentTextColor());
        // getTextSize is in pixels; dividing by scaledDensity recovers the stored 44 sp.
        assertEquals(44f, hour.getTextSize() / hour.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // Time style item 1 lays the hour out in a horizontal row.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) hour.getParent()).getOrientation());
        String date = ((TextView) activity.findViewById(R.id.dateView1)).getText().toString();
        // With both week checkboxes on, the date text has three lines.
        assertEquals(3, date.split("\n").length);
        // The last line is the daily content AodUtils produces for the value 19.
        assertTrue(date.endsWith(AodUtils.getDailyContent(19, app)));
    }

    @Test
    public void previewOpensAndBackClosesIt() {
        // The preview key makes this a preview run, in which back closes the screen.
        prefs.edit().putBoolean("preview1.xml", true).commit();
        ActivityController<AODActivity> controller = Robolectric.buildActivity(AODActivity.class).setup();
        // isForeground is static and is set while the activity is resumed.
        assertTrue(AODActivity.isForeground);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause();
        // Pausing clears the flag even though the activity is already finishing.
        assertFalse(AODActivity.isForeground);
    }
}
