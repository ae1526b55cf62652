/*
 * Wires the priority dialog's four priority rows and its cancel button to the dialog's handlers,
 * and undoes that wiring in unbind. All four rows call the same onPrioritySelected with the
 * clicked view cast to LinearLayout, so the dialog tells them apart only by that view's tag. The
 * view references are kept for unbind, which may run once; a second call throws because target is
 * already null.
 */
package com.Galvivia.aodplusNew.ui.feature.addedittask;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Galvivia.aodplusNew.R;

public class SelectPriorityDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SelectPriorityDialog target;

    private View lowPriorityView;
    private View normalPriorityView;
    private View highPriorityView;
    private View crucialPriorityView;
    private View cancelButtonView;

    /**
     * Every lookup is required: a missing id under source throws before later views get listeners.
     */
    public SelectPriorityDialog_ViewBinding(final SelectPriorityDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.select_priority_linear_layout_priority_low, "method 'onPrioritySelected'");
        lowPriorityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // castParam checks that the clicked view is a LinearLayout and fails with an error
                // naming doClick and onPrioritySelected if it is not.
                target.onPrioritySelected(Utils.castParam(clickedView, "doClick", 0, "onPrioritySelected", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.select_priority_linear_layout_priority_normal, "method 'onPrioritySelected'");
        normalPriorityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPrioritySelected(Utils.castParam(clickedView, "doClick", 0, "onPrioritySelected", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.select_priority_linear_layout_priority_high, "method 'onPrioritySelected'");
        highPriorityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPrioritySelected(Utils.castParam(clickedView, "doClick", 0, "onPrioritySelected", 0, LinearLayout.class));
            }
        });
        // Same handler as the other rows; this row's priority value likewise comes only from its
        // tag.
        view = Utils.findRequiredView(source, R.id.select_priority_linear_layout_priority_crcucial, "method 'onPrioritySelected'");
        crucialPriorityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPrioritySelected(Utils.castParam(clickedView, "doClick", 0, "onPrioritySelected", 0, LinearLayout.class));
            }
        });
        // The cancel handler takes no parameter, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.select_priority_button_cancel, "method 'onButtonCancelClick'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onButtonCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Unlike the activity binding, target is not used after being cleared, so no local copy is
        // taken.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from referencing the dialog through the handler
        // objects, which capture target.
        lowPriorityView.setOnClickListener(null);
        lowPriorityView = null;
        normalPriorityView.setOnClickListener(null);
        normalPriorityView = null;
        highPriorityView.setOnClickListener(null);
        highPriorityView = null;
        crucialPriorityView.setOnClickListener(null);
        crucialPriorityView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
