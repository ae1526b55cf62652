/*
 * Builds the advanced AOD's optional extras into the given parent, each only when its my_pref
 * switch is on: a swipe-down month calendar, the next events, starred contacts, open to-do tasks
 * and prayer times. The object is also a broadcast receiver for missCallReminder and, with prayer
 * times on, prayerTimeUpdate. A prayer update redraws the times; a missed-call broadcast blinks
 * the highlighted icons of AODBasicActivity's shared list and arms a repeating reminder on the
 * main-thread handler. Swipes on the task list delete or complete the task in the repository and
 * drop its row. The owning screen calls release on teardown to unregister and drop the pending
 * reminder.
 */
package com.Galvivia.aodplusNew;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.Galvivia.aodplusNew.data.TaskRepository;
import com.Galvivia.aodplusNew.data.model.TaskModel;

import java.util.List;

/**
 * The extras of the advanced AOD: the month calendar on a swipe down and the upcoming events
 * (BlockCalendar), the open to-do tasks (TodoSettingsActivity), the prayer times
 * (PrayerTimeActivity), the missed-call reminder (MissCallActivity) and the favourite contacts
 * (BlockServiceActivity).
 */
public class AodExtras extends BroadcastReceiver implements TaskSwipeCallback.TaskSwipeListener {

    /**
     * The prayer names in display order; each is also the preference key showPrayerTimes reads
     * that prayer's time from.
     */
    static final String[] PRAYERS = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};
    final AODBasicActivity activity;
    final SharedPreferences prefs;
    /**
     * Runs missCallReminder on the main thread; release removes its pending post.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks finds the post that postDelayed made with it.
     */
    final Runnable missCallReminder = this::remindMissedCall;
    TaskRepository taskRepository;
    /**
     * The list the adapter shows; swipes remove from it by position before notifying the adapter,
     * keeping the two in step.
     */
    List<TaskModel> tasks;
    TasksAdapterAod tasksAdapter;
    TaskSwipeCallback taskSwipeCallback = new TaskSwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
    RecyclerView taskList;
    TextView prayerTimesText;
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP Y in onSwipe.
     */
    float touchDownY;

    AodExtras(AODBasicActivity activity, ViewGroup parent) {
        this.activity = activity;
        // Every feature switch below is read once here, so a change takes effect only when a new
        // AodExtras is built.
        prefs = activity.getSharedPreferences("my_pref", Context.MODE_PRIVATE);

        if (prefs.getBoolean("showCalendarSwipeDown", false)) {
            // onSwipe consumes every event, so a plain tap is passed on through performClick.
            activity.findViewById(R.id.aodConstraintLayout).setOnTouchListener(this::onSwipe);
        }
        if (prefs.getBoolean("show_upcoming_events", false)) {
            showUpcomingEvents();
            // The layout is added whether or not the calendar permission let showUpcomingEvents
            // fill it.
            parent.addView(activity.eventLayout);
        }

        if (prefs.getBoolean("show_fav_contacts", false)) {
            showFavouriteContacts(parent);
        }

        if (prefs.getBoolean("todo_enabled", false)) {
            taskRepository = new TaskRepository(activity);
            // Only open tasks are loaded, and only once; tasks added later show on the next build.
            tasks = taskRepository.getOpenTasks();
            tasksAdapter = new TasksAdapterAod(tasks);
            taskList = new RecyclerView(activity);
            taskList.setLayoutManager(new LinearLayoutManager(activity));
            taskList.setAdapter(tasksAdapter);
            new ItemTouchHelper(taskSwipeCallback).attachToRecyclerView(taskList);
            // The list is 240 dp wide and as tall as its rows.
            parent.addView(taskList, new ViewGroup.LayoutParams(AodUtils.dpToPx(240, activity), ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // missCallReminder is always listened for; prayerTimeUpdate is added only with ptEnable.
        IntentFilter filter = new IntentFilter("missCallReminder");
        if (prefs.getBoolean("ptEnable", false)) {
            // From here on, each prayerTimeUpdate broadcast makes onReceive redraw the times.
            activity.startService(new Intent(activity, PrayerTimeUpdateService.class));
            prayerTimesText = new TextView(activity);
            prayerTimesText.setTextColor(Color.WHITE);
            // Draws the stored times at once, before any update arrives.
            showPrayerTimes();
            parent.addView(prayerTimesText);
            filter.addAction("prayerTimeUpdate");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a runtime receiver must state its export; RECEIVER_NOT_EXPORTED
            // keeps other apps' broadcasts out.
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, filter);
        }
    }

    /**
     * Called once by the owning screen; unregistering a receiver twice throws
     * IllegalArgumentException.
     */
    void release() {
        activity.unregisterReceiver(this);
        handler.removeCallbacks(missCallReminder);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A prayer update only redraws; it neither blinks icons nor touches the reminder.
        if ("prayerTimeUpdate".equals(intent.getAction())) {
            showPrayerTimes();
            return;
        }
        if (prefs.getBoolean("missCallReminderBlink", false)) {
            // the listener adds the call's icon after this broadcast, so it blinks after the next layout
            AODBasicActivity.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once, so the blink runs after one layout pass only, not after
                    // every later one.
                    AODBasicActivity.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    blinkMissedCalls();
                }
            });
        }
        // Removing first restarts the countdown, so repeated missed-call broadcasts leave one
        // pending reminder, due missCallRepeatTime ms (default 180000, three minutes) after the
        // latest.
        handler.removeCallbacks(missCallReminder);
        handler.postDelayed(missCallReminder, prefs.getLong("missCallRepeatTime", 180000));
    }

    /** Swipe down shows the month calendar, swipe up hides it; a tap stays a click. */
    boolean onSwipe(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getY() - touchDownY) > AodUtils.dpToPx(80, activity)) {
            activity.calendarView.setVisibility(event.getY() > touchDownY ? View.VISIBLE : View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // a tap, for tap-to-show
            view.performClick();
        }
        // Consuming ACTION_DOWN is what makes the view deliver the later MOVE and UP events here.
        return true;
    }

    /** The next three events of the calendar provider, titles and start times. */
    void showUpcomingEvents() {
        // Without READ_CALENDAR the event texts are left as they are.
        if (activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        StringBuilder titles = new StringBuilder();
        StringBuilder times = new StringBuilder();
        // Events starting now or later, earliest first; the loop keeps the first three.
        try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART},
                CalendarContract.Events.DTSTART + " >= ?", new String[]{String.valueOf(System.currentTimeMillis())},
                CalendarContract.Events.DTSTART + " ASC")) {
            // A null cursor appends nothing; fewer than three events give fewer lines.
            for (int i = 0; cursor != null && i < 3 && cursor.moveToNext(); i++) {
                // Titles and times are built line for line, so line i of each text belongs to the
                // same event.
                titles.append(i > 0 ? "\n" : "").append(cursor.getString(0));
                times.append(i > 0 ? "\n" : "").append(AODActivity.formatDate(cursor.getLong(1), "EEE d MMM HH:mm"));
            }
        }
        AODBasicActivity.eventTitleText.setText(titles);
        AODBasicActivity.eventTimeText.setText(times);
    }

    /** The names of the starred contacts. */
    void showFavouriteContacts(ViewGroup parent) {
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        StringBuilder names = new StringBuilder();
        // STARRED = 1 picks the favourites, sorted by name.
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts.STARRED + " = ?",
                new String[]{"1"}, ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                names.append(names.length() > 0 ? "\n" : "").append(cursor.getString(0));
            }
        }
        // With the permission granted, the view is added even when no contact is starred, as an
        // empty text.
        TextView favContacts = new TextView(activity);
        favContacts.setTextColor(Color.WHITE);
        favContacts.setText(names);
        parent.addView(favContacts);
    }

    void showPrayerTimes() {
        StringBuilder text = new StringBuilder();
        for (String prayer : PRAYERS) {
            // Entries are joined by three spaces, each name then its time, with --:-- when none is
            // stored, e.g. "Fajr --:--   Dhuhr --:--".
            text.append(text.length() > 0 ? "   " : "").append(prayer).append(' ').append(prefs.getString(prayer, "--:--"));
        }
        prayerTimesText.setText(text);
    }

    @Override
    public void onSwipeToDelete(int position) {
        // The row leaves the list first, then the repository deletes the task by the id of the
        // removed row.
        taskRepository.deleteTask(tasks.remove(position).getId());
        tasksAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onSwipeToComplete(int position) {
        // Marked completed rather than deleted; it leaves the list here because the list holds
        // only open tasks.
        taskRepository.setCompleted(tasks.remove(position).getId(), true);
        tasksAdapter.notifyItemRemoved(position);
    }

    void blinkMissedCalls() {
        // Only rows laid out on screen have a holder; highlighted items off screen get no blink.
        for (int i = 0; i < AODBasicActivity.items.size(); i++) {
            ViewHolder holder = AODBasicActivity.recyclerView.findViewHolderForAdapterPosition(i);
            if (AODBasicActivity.items.get(i).highlighted && holder != null) {
                Animation blink = new AlphaAnimation(1f, 0.2f);
                blink.setDuration(500);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(Animation.INFINITE);
                holder.itemView.startAnimation(blink);
            }
        }
    }

    /** Every missCallRepeatTime while a missed call is shown: the beep; once it is gone, the blinking stops. */
    void remindMissedCall() {
        // Any highlighted item in the shared list counts as a missed call still shown.
        boolean missedCallShown = false;
        for (NotiInfo item : AODBasicActivity.items) {
            missedCallShown |= item.highlighted;
        }
        if (!missedCallShown) {
            // Clears the blink of every visible icon and returns without reposting, so the repeat
            // loop stops until the next missCallReminder broadcast.
            for (int i = 0; i < AODBasicActivity.recyclerView.getChildCount(); i++) {
                AODBasicActivity.recyclerView.getChildAt(i).clearAnimation();
            }
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The beep needs missCallReminderSound and either a normal ringer or
        // missCallReminderSoundSilent to sound in silent or vibrate mode.
        if (prefs.getBoolean("missCallReminderSound", false) && (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                || prefs.getBoolean("missCallReminderSoundSilent", false))) {
            activity.startService(new Intent(activity, MissCallSoundService.class));
        }
        // Reposts itself, so the reminder repeats every missCallRepeatTime ms while a missed call
        // stays highlighted.
        handler.postDelayed(missCallReminder, prefs.getLong("missCallRepeatTime", 180000));
    }
}
