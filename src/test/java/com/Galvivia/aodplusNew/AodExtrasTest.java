/*
 * Robolectric tests that drive the AOD screen and its helpers through app preferences, fake
 * content providers, notifications and broadcasts, then check what the screen shows or which
 * services it starts. Each test writes the feature flags it needs into the "my_pref" preferences
 * before opening AODActivity or BlockServiceActivity. setUp resets the shared state every test
 * relies on: AOD mode 1, the music player off, an empty started-services queue and a 300 ms beep
 * registered for the shadow media player. started() drains that queue, so each call sees only
 * services started since the previous call.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Galvivia.aodplusNew.data.TaskRepository;
import com.Galvivia.aodplusNew.data.model.TaskModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The AOD extras (V11-V14): calendar, to-do list, prayer times, missed-call reminder. */
@RunWith(RobolectricTestRunner.class)
public class AodExtrasTest {
    private Application app;
    private SharedPreferences prefs;

    /** The calendar provider's events table, as far as the screen reads it. */
    public static class EventsProvider extends ContentProvider {
        /**
         * Filled by insert in call order and read again on every query; delete and update change
         * nothing, so events live as long as this provider instance.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Accepts any URI and hands it back as the new row's URI, so inserts through
         * CalendarContract.Events.CONTENT_URI land here once the provider is registered under the
         * calendar authority.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { events.add(values); return uri; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, but only the first two are filled, looked up
            // in each event by those column names; a column the event lacks comes back null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues event : events) {
                // The first selection argument is read as a start time in milliseconds and earlier
                // events are left out; if the screen passes the current time, "Yesterday" (23
                // hours ago) drops out and "Dentist" (an hour ahead) stays.
                if (event.getAsLong(CalendarContract.Events.DTSTART) >= Long.parseLong(args[0])) {
                    cursor.addRow(new Object[]{event.get(projection[0]), event.get(projection[1])});
                }
            }
            return cursor;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        AodUtils.adsAllowed = false;
        prefs.edit().putInt("aod_mode", 1).putBoolean("enable_music_player", false).commit();
        // Clears the application shadow's queue of started services so started() begins from an
        // empty queue.
        shadowOf(app).clearStartedServices();
        // Registers the beep resource as a 300 ms clip with no preparation delay, so the shadow
        // player can load and play it in beepServicePlaysAndStopsWhenTheBeepEnds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.beep, null),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private AODActivity open() {
        // setup() runs create, start, postCreate, resume and visible, so the screen has built its
        // views before the test reads them.
        return Robolectric.buildActivity(AODActivity.class).setup().get();
    }

    private boolean started(Class<?> service) {
        boolean found = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // Using |= instead of break consumes the whole queue, so a later call never sees these
            // starts again; the missed-call test relies on this to tell starts before and after
            // its 60-second wait apart.
            found |= intent.getComponent().getClassName().equals(service.getName());
        }
        return found;
    }

    @Test
    public void swipeDownShowsTheCalendarAndTheNextEventIsShown() {
        prefs.edit().putBoolean("showCalendarSwipeDown", true).putBoolean("show_upcoming_events", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // Registers EventsProvider under the calendar authority so the inserts below and the
        // screen's calendar queries both reach it.
        Robolectric.setupContentProvider(EventsProvider.class, CalendarContract.AUTHORITY);
        long start = System.currentTimeMillis() + 3600_000;
        ContentValues past = new ContentValues();
        past.put(CalendarContract.Events.TITLE, "Yesterday");
        past.put(CalendarContract.Events.DTSTART, start - 86400_000);
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, past);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, "Dentist");
        event.put(CalendarContract.Events.DTSTART, start);
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        AODActivity aod = open();
        // eventTitleText and eventTimeText are static fields of AODBasicActivity, read without the
        // activity instance.
        assertEquals("Dentist", AODBasicActivity.eventTitleText.getText().toString());
        assertEquals(AODActivity.formatDate(start, "EEE d MMM HH:mm"), AODBasicActivity.eventTimeText.getText().toString());
        assertTrue(AODBasicActivity.eventTitleText.isShown());

        View root = aod.findViewById(R.id.aodConstraintLayout);
        long now = SystemClock.uptimeMillis();
        // Down at y 100 and up at y 900 200 ms later is an 800-pixel downward swipe, expected to
        // open the calendar; the reversed pair further down is expected to close it.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 300, 900, 0));
        CalendarView calendar = aod.findViewById(R.id.calender);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        // it shows with its month: the calendar has a size, and so has the month it holds
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(calendar.getHeight() > 0);
        assertTrue(calendar.getChildAt(0).isShown());
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 900, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 300, 100, 0));
        assertEquals(View.GONE, aod.findViewById(R.id.calender).getVisibility());
    }

    /** The contacts provider, as far as the screen reads it: names and the starred flag. */
    public static class ContactsProvider extends EventsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Two fixed contacts, Ann starred ("1") and Bob not ("0"): a starred = ? query with
            // "1" returns only Ann, and any other selection text gives an empty cursor.
            for (Object[] contact : new Object[][]{{"Ann", "1"}, {"Bob", "0"}}) {
                if (selection.equals(ContactsContract.Contacts.STARRED + " = ?") && contact[1].equals(args[0])) {
                    cursor.addRow(new Object[]{contact[0]});
                }
            }
            return cursor;
        }
    }

    @Test
    public void favouriteContactsBoxAsksForContactsThenTheStarredNamesShow() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        BlockServiceActivity screen = Robolectric.buildActivity(BlockServiceActivity.class).setup().get();
        CheckBox box = screen.findViewById(R.id.showFavouriteContacts);
        // A click before READ_CONTACTS is granted must leave the box unchecked and request the
        // permission.
        box.performClick();
        assertFalse(box.isChecked());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The shadow never answers a permission request itself, so the test grants the permission
        // and calls the result handler with the request's own code.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(box.isChecked());

        // A new AOD screen is opened after the choice is saved; only direct TextView children of
        // the clock box are searched.
        ViewGroup clockBox = open().findViewById(R.id.ClockViewBox);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < clockBox.getChildCount(); i++) {
            if (clockBox.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) clockBox.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(texts.contains("Ann"));
    }

    @Test
    public void openTasksAreListedAndSwipesDeleteOrCompleteThem() {
        TaskRepository repository = new TaskRepository(app);
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            TaskModel task = new TaskModel();
            task.setTitle("task " + i);
            ids[i] = repository.saveTask(task);
        }
        prefs.edit().putBoolean("todo_enabled", true).commit();
        AodExtras extras = open().extras;
        assertEquals(2, extras.taskList.getAdapter().getItemCount());
        // Both holders are taken before any swipe, because removing the first row would move the
        // second to position 0.
        RecyclerView.ViewHolder first = extras.taskList.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = extras.taskList.findViewHolderForAdapterPosition(1);
        // Calling onSwiped directly skips the gesture; LEFT is expected to delete the task and
        // RIGHT to mark it completed, and both take the row out of the list.
        extras.taskSwipeCallback.onSwiped(first, ItemTouchHelper.LEFT);
        extras.taskSwipeCallback.onSwiped(second, ItemTouchHelper.RIGHT);
        assertEquals(0, extras.taskList.getAdapter().getItemCount());
        assertNull(repository.getTask(ids[0]));
        assertTrue(repository.getTask(ids[1]).isCompleted());
    }

    @Test
    public void prayerTimesAreShownAndRefreshedByTheUpdate() {
        prefs.edit().putBoolean("ptEnable", true).putString("Fajr", "05:01").putString("Isha", "19:40").commit();
        AodExtras extras = open().extras;
        assertTrue(started(PrayerTimeUpdateService.class));
        String shown = extras.prayerTimesText.getText().toString();
        // The message argument prints the actual text when the check fails.
        assertTrue(shown, shown.startsWith("Fajr 05:01") && shown.endsWith("Isha 19:40"));
        prefs.edit().putString("Isha", "19:45").commit();
        // sendBroadcast only queues delivery on the main looper, so the idle call runs the
        // screen's receiver, which must pick up Isha changing from 19:40 to 19:45.
        app.sendBroadcast(new Intent("prayerTimeUpdate"));
        ShadowLooper.idleMainLooper();
        assertTrue(extras.prayerTimesText.getText().toString().endsWith("Isha 19:45"));
    }

    @Test
    public void missedCallBlinksAndBeepsAtTheRepeatIntervalUntilItGoes() {
        prefs.edit().putBoolean("missCallReminder", true).putBoolean("missCallReminderBlink", true).putBoolean("missCallReminderSound", true)
                .putLong("missCallRepeatTime", 60000).commit();
        // create().bind() brings the listener up without the system connecting it, so the test
        // posts the notification by calling onNotificationPosted itself.
        AODNotifyListener1 listener = Robolectric.buildService(AODNotifyListener1.class).create().bind().get();
        open();
        // postedIconIds is a static list, so it is emptied before the missed call is posted.
        AODNotifyListener1.postedIconIds.clear();
        Notification call = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.sym_call_missed)
                .setCategory(Notification.CATEGORY_CALL).build();
        // Arguments: package, op package, id, tag, uid, initial pid, notification, user, override
        // group key and post time.
        listener.onNotificationPosted(new StatusBarNotification("com.phone", "com.phone", 1, null, 0, 0, call,
                Process.myUserHandle(), null, 0));
        ShadowLooper.idleMainLooper();
        // recyclerView is static; its first child is expected to be the missed call's icon,
        // blinking through a running animation.
        View icon = AODBasicActivity.recyclerView.getChildAt(0);
        assertNotNull(icon.getAnimation());
        assertTrue(!started(MissCallSoundService.class));
        // missCallRepeatTime is 60000 ms, so one interval of main-looper time is expected to start
        // the first beep through MissCallSoundService.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(started(MissCallSoundService.class));

        // Emptying the static items list stands for the notification going away; after one more
        // interval no beep starts and the icon's animation is cleared.
        AODBasicActivity.items.clear();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(!started(MissCallSoundService.class));
        assertNull(icon.getAnimation());
    }

    @Test
    public void beepServicePlaysAndStopsWhenTheBeepEnds() {
        ServiceController<MissCallSoundService> beep = Robolectric.buildService(MissCallSoundService.class).create();
        // Flags 0 and startId 1; the player can play because setUp registered the beep's media
        // info.
        beep.startCommand(0, 1);
        MediaPlayer player = beep.get().mediaPlayer;
        assertTrue(player.isPlaying());
        // Firing the completion listener by hand stands for the clip ending, after which the
        // service is expected to stop itself.
        shadowOf(player).invokeCompletionListener();
        assertTrue(shadowOf(beep.get()).isStoppedBySelf());
    }
}
