/*
 * Binds an AddEditTaskActivity to views found under a source view: the constructor looks up seven
 * views by id into the activity's fields and attaches listeners that forward the reminder switch's
 * checked changes and five clicks to activity methods. unbind clears those fields and detaches
 * every listener, and may run only once per binding, since a second call throws. The view
 * references stored here exist so unbind can reach the views whose listeners it must remove.
 */
package com.Galvivia.aodplusNew.ui.feature.addedittask;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galvivia.aodplusNew.R;
import com.google.android.material.textfield.TextInputEditText;

public final class AddEditTaskActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this doubles as the marker that the bindings were already cleared.
     */
    private AddEditTaskActivity target;

    /**
     * Kept so unbind can detach listeners; the five click-only views have no field on the
     * activity, so this binding is the only place holding them.
     */
    private View switchReminderView;
    private View backArrowView;
    private View deadlineView;
    private View priorityView;
    private View reminderView;
    private View doneView;

    public AddEditTaskActivity_ViewBinding(final AddEditTaskActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field if the id is not found under
        // source, stopping the constructor before later listeners are attached.
        target.textInputEditTextTitle = Utils.findRequiredViewAsType(source, R.id.add_edit_task_input_edit_text_task_title, "field 'textInputEditTextTitle'", TextInputEditText.class);
        target.textViewDeadline = Utils.findRequiredViewAsType(source, R.id.add_edit_task_text_view_deadline, "field 'textViewDeadline'", TextView.class);
        target.textViewPriority = Utils.findRequiredViewAsType(source, R.id.add_edit_task_text_view_priority, "field 'textViewPriority'", TextView.class);
        target.imageViewAddAlarm = Utils.findRequiredViewAsType(source, R.id.add_edit_task_image_view_add_alarm, "field 'imageViewAddAlarm'", ImageView.class);
        target.textViewReminderLabel = Utils.findRequiredViewAsType(source, R.id.add_edit_task_text_view_reminder_label, "field 'textViewReminderLabel'", TextView.class);
        target.textViewReminderTime = Utils.findRequiredViewAsType(source, R.id.add_edit_task_text_view_reminder_time, "field 'textViewReminderTime'", TextView.class);
        // The switch is found once as a plain View and then cast for the field, so one instance
        // serves the field, the stored reference and the listener.
        view = Utils.findRequiredView(source, R.id.add_edit_task_switch_reminder, "field 'switchReminder' and method 'switchReminderChecked'");
        target.switchReminder = Utils.castView(view, R.id.add_edit_task_switch_reminder, "field 'switchReminder'", Switch.class);
        // The checked-change listener below passes the new checked state straight to
        // switchReminderChecked.
        switchReminderView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.switchReminderChecked(isChecked);
            }
        });
        // From here on each view gets only a click handler; DebouncingOnClickListener drops clicks
        // arriving in quick succession, so a double tap calls the target method once.
        view = Utils.findRequiredView(source, R.id.add_edit_task_image_view_back_arrow, "method 'imageViewBackArrowClicked'");
        backArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.imageViewBackArrowClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_edit_task_linear_layout_deadline, "method 'linearLayoutDeadlineClicked'");
        deadlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.linearLayoutDeadlineClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_edit_task_linear_layout_priority, "method 'linearLayoutPriorityClicked'");
        priorityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.linearLayoutPriorityClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_edit_task_linear_layout_reminder, "method 'linearLayoutReminderClicked'");
        reminderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.linearLayoutReminderClicked();
            }
        });
        // The done button is bound last, so a failed lookup anywhere earlier leaves it without a
        // handler.
        view = Utils.findRequiredView(source, R.id.add_edit_task_button_done, "method 'buttonDoneClicked'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.buttonDoneClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be nulled first while the activity's fields are
        // still cleared through the copy.
        AddEditTaskActivity target = this.target;
        // A second unbind call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drop the activity's references to the bound views.
        target.textInputEditTextTitle = null;
        target.textViewDeadline = null;
        target.textViewPriority = null;
        target.imageViewAddAlarm = null;
        target.textViewReminderLabel = null;
        target.textViewReminderTime = null;
        target.switchReminder = null;

        ((CompoundButton) switchReminderView).setOnCheckedChangeListener(null);
        // Each listener is removed before its reference is dropped; the same order repeats for the
        // five click views, releasing the handlers that capture the activity.
        switchReminderView = null;
        backArrowView.setOnClickListener(null);
        backArrowView = null;
        deadlineView.setOnClickListener(null);
        deadlineView = null;
        priorityView.setOnClickListener(null);
        priorityView = null;
        reminderView.setOnClickListener(null);
        reminderView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
