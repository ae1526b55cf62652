/*
 * Dialog fragment that inflates a priority-choice layout, binds its clicks with ButterKnife, and
 * reports the chosen integer priority through a listener before closing. The listener must be set
 * through newInstance or setPriorityListener before a row is clicked, because the row handler
 * calls it without a check. The priority value depends entirely on the clicked row's tag, so each
 * row's tag must parse as an integer.
 */
package com.Galvivia.aodplusNew.ui.feature.addedittask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galvivia.aodplusNew.R;

public class SelectPriorityDialog extends DialogFragment {

    /**
     * Held only as a plain field; the empty arguments bundle does not carry it.
     */
    private PrioritySelectionListener priorityListener;

    public interface PrioritySelectionListener {
        void selectPriority(int priority);
    }

    public static SelectPriorityDialog newInstance(PrioritySelectionListener priorityListener) {
        Bundle args = new Bundle();
        SelectPriorityDialog fragment = new SelectPriorityDialog();
        fragment.setArguments(args);
        fragment.setPriorityListener(priorityListener);
        return fragment;
    }

    /**
     * Bound to the four priority rows by the generated binding, which passes the clicked view as a
     * LinearLayout; a null or non-numeric tag makes the parse below throw.
     */
    @OnClick
    public void onPrioritySelected(LinearLayout linearLayout) {
        // Each priority row carries its priority value as its tag.
        int priority = Integer.parseInt(linearLayout.getTag().toString());
        // The listener is told before the dialog is dismissed.
        priorityListener.selectPriority(priority);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_priority_dialog, container);
        // Binding after inflation creates the generated binding that wires the row and cancel
        // clicks to this fragment.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The cancel path dismisses the dialog without calling the listener.
     */
    @OnClick
    public void onButtonCancelClick() {
        dismiss();
    }

    /**
     * Replaces any earlier listener; it can also be called after newInstance.
     */
    public void setPriorityListener(PrioritySelectionListener priorityListener) {
        this.priorityListener = priorityListener;
    }
}
