/*
 * Exercises the to-do feature end to end: sign-up and login, the task list, adding and editing
 * tasks, reminders and their notifications. Screens are chained by passing each recorded start
 * intent into the next buildActivity, so every activity gets the extras the previous one sent.
 * Persistence is checked by reading back through TaskRepository on the same application. Reminders
 * are checked through the shadow AlarmManager and NotificationManager, so scheduling, storage and
 * notification are tested together.
 */
package com.Galvivia.aodplusNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Galvivia.aodplusNew.data.TaskRepository;
import com.Galvivia.aodplusNew.data.model.TaskModel;
import com.Galvivia.aodplusNew.ui.feature.addedittask.AddEditTaskActivity;
import com.Galvivia.aodplusNew.ui.feature.launcher.LauncherActivity;
import com.Galvivia.aodplusNew.ui.feature.login.LoginActivity;
import com.Galvivia.aodplusNew.ui.feature.register.RegisterActivity;
import com.Galvivia.aodplusNew.ui.feature.tasks.TasksActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.notify.ReminderScheduler;

@RunWith(RobolectricTestRunner.class)
public class TodoTest {
    private Application app;

    @Before
    public void setUp() {
        // flavor is static, so it is reset before each test to keep runs independent.
        MainActivity.flavor = "unknown";
        app = RuntimeEnvironment.getApplication();
    }

    /** Clicks as a user does; the bindings' debouncing needs the looper run between clicks. */
    private static void click(Activity activity, int id) {
        // performClick may leave posted work behind, so the looper is idled right after each
        // click.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pops the next started intent and fails unless it targets the expected class; the returned
     * intent is used to build that activity so it receives the sender's extras.
     */
    private Intent nextStarted(Class<?> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Sets the text directly with no key events, which is enough for the screens that read the
     * field on submit.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerThenAddTaskWithPriorityAndReminderIsListed() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher finishes at once; with nobody signed in, its next start is the login
        // screen.
        assertTrue(launcher.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();
        click(login, R.id.login_button_register);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextStarted(RegisterActivity.class)).setup().get();
        type(register, R.id.register_input_edit_text_email, "ann@example.com");
        type(register, R.id.register_input_edit_text_password, "secret");
        // Registering both creates the account and signs in, since the next start is
        // TasksActivity, not the login screen.
        click(register, R.id.register_button_register);

        // The controller is kept so the list screen can later be paused and resumed after the task
        // is added.
        ActivityController<TasksActivity> tasksController = Robolectric.buildActivity(TasksActivity.class, nextStarted(TasksActivity.class)).setup();
        TasksActivity tasks = tasksController.get();
        // Before any task exists, the empty message shows and the adapter holds zero items.
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.tasks_text_view_empty).getVisibility());
        assertEquals(0, ((RecyclerView) tasks.findViewById(R.id.tasks_recycler_view)).getAdapter().getItemCount());
        click(tasks, R.id.tasks_button_add);

        AddEditTaskActivity add = Robolectric.buildActivity(AddEditTaskActivity.class, nextStarted(AddEditTaskActivity.class)).setup().get();
        type(add, R.id.add_edit_task_input_edit_text_task_title, "Buy milk");
        click(add, R.id.add_edit_task_linear_layout_priority);
        // The priority picker is a DialogFragment found by its "select_priority" tag; after its
        // high row is clicked, the looper is idled so the choice reaches the activity before the
        // label is checked.
        DialogFragment priorityDialog = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("select_priority");
        priorityDialog.getDialog().findViewById(R.id.select_priority_linear_layout_priority_high).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("High", ((TextView) add.findViewById(R.id.add_edit_task_text_view_priority)).getText().toString());

        // Turning the reminder switch on opens a TimePickerDialog; the time is set to 23:30 and
        // confirmed, and only then does the reminder time text become visible.
        click(add, R.id.add_edit_task_switch_reminder);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(23, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_edit_task_text_view_reminder_time).getVisibility());
        // Done saves the task and closes the screen.
        click(add, R.id.add_edit_task_button_done);
        assertTrue(add.isFinishing());

        List<TaskModel> stored = new TaskRepository(app).getOpenTasks();
        assertEquals(1, stored.size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The scheduled alarm's trigger time must equal the stored reminder time in milliseconds,
        // which ties what was saved to what was scheduled.
        assertEquals(stored.get(0).getReminderTime(), alarm.getTriggerAtMs());

        // The list is checked only after a pause and resume, the lifecycle path by which the
        // returning screen shows the saved task.
        tasksController.pause().resume();
        RecyclerView list = tasks.findViewById(R.id.tasks_recycler_view);
        // RecyclerView creates no view holders until it is measured and laid out, so a fixed
        // 1080x1600 pass is done; without it findViewHolderForAdapterPosition(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Buy milk", ((TextView) row.findViewById(R.id.item_task_text_view_title)).getText().toString());
        // The details line must begin with the chosen priority's label.
        assertTrue(((TextView) row.findViewById(R.id.item_task_text_view_details)).getText().toString().startsWith("High"));
        assertEquals(View.GONE, tasks.findViewById(R.id.tasks_text_view_empty).getVisibility());

        // Signed in now: the launcher goes straight to the tasks.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        nextStarted(TasksActivity.class);
    }

    @Test
    public void loginShowsErrorForWrongPasswordAndEmptyFieldsThenSignsIn() {
        // Registering first creates the account the login must match; the TasksActivity start it
        // causes is drained so later checks see only the login's own starts.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_input_edit_text_email, "bob@example.com");
        type(register, R.id.register_input_edit_text_password, "right");
        click(register, R.id.register_button_register);
        nextStarted(TasksActivity.class);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputLayout passwordLayout = login.findViewById(R.id.login_input_layout_password);
        type(login, R.id.login_input_edit_text_email, "bob@example.com");
        type(login, R.id.login_input_edit_text_password, "wrong");
        click(login, R.id.login_button_login);
        // A wrong password sets an error on the password layout, hides the progress bar again and
        // keeps the screen open.
        assertNotNull(passwordLayout.getError());
        assertEquals(View.GONE, login.findViewById(R.id.login_progress_bar).getVisibility());
        assertFalse(login.isFinishing());

        // An empty password is refused the same way.
        type(login, R.id.login_input_edit_text_password, "");
        click(login, R.id.login_button_login);
        assertNotNull(passwordLayout.getError());
        assertEquals(View.GONE, login.findViewById(R.id.login_progress_bar).getVisibility());
        assertFalse(login.isFinishing());

        type(login, R.id.login_input_edit_text_password, "right");
        click(login, R.id.login_button_login);
        // The correct password finishes the login screen and opens the task list.
        assertTrue(login.isFinishing());
        nextStarted(TasksActivity.class);
    }

    @Test
    public void editAndCompleteTaskFromTheList() {
        // The task is saved straight through the repository, so the list already has one row when
        // TasksActivity opens; task.getId() is read after saving to fetch it back later.
        TaskRepository repository = new TaskRepository(app);
        TaskModel task = new TaskModel();
        task.setTitle("Call Tom");
        task.setPriority(0);
        repository.saveTask(task);

        TasksActivity tasks = Robolectric.buildActivity(TasksActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.tasks_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // Clicking the row opens the editor with that task's title filled in.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        AddEditTaskActivity edit = Robolectric.buildActivity(AddEditTaskActivity.class, nextStarted(AddEditTaskActivity.class)).setup().get();
        assertEquals("Call Tom", ((TextView) edit.findViewById(R.id.add_edit_task_input_edit_text_task_title)).getText().toString());
        type(edit, R.id.add_edit_task_input_edit_text_task_title, "Call Tom back");
        click(edit, R.id.add_edit_task_button_done);
        // The title changes while the open count stays at 1, so Done updated the existing task
        // instead of adding a second one.
        assertEquals("Call Tom back", repository.getTask(task.getId()).getTitle());
        assertEquals(1, repository.getOpenTasks().size());

        // The row is looked up again before ticking its done box; the task must become completed,
        // leave the open list, and bring back the empty message.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_task_check_box_done).performClick();
        assertTrue(repository.getTask(task.getId()).isCompleted());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.tasks_text_view_empty).getVisibility());
    }

    @Test
    public void reminderPostsNotificationWithTitleAndPriority() throws Exception {
        TaskModel task = new TaskModel();
        task.setTitle("Pay rent");
        task.setPriority(3);
        task.setReminder(true);
        // The reminder is set a minute ahead, but the test fires the alarm itself instead of
        // waiting.
        task.setReminderTime(System.currentTimeMillis() + 60_000);
        new TaskRepository(app).saveTask(task);
        new ReminderScheduler(app).scheduleReminder(task);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Sending the alarm's PendingIntent directly acts as if the time had come; idling then
        // lets the notification be posted before it is read.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Pay rent", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Priority 3 must be shown as "Crucial" in the expanded text.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains("Priority: Crucial"));
        // The content intent saved in the notification's PendingIntent must open TasksActivity
        // when tapped.
        assertEquals(TasksActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
