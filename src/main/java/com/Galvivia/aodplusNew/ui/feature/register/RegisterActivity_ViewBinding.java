/*
 * Connects RegisterActivity's form views and register button to a source view, and undoes that on
 * unbind. Each required view is found by id and cast to its field type, so a missing or wrongly
 * typed view fails while the binding is built. The button's debounced listener calls
 * target.buttonRegisterClicked, and the button view is kept in a field so unbind can remove that
 * listener.
 */
package com.Galvivia.aodplusNew.ui.feature.register;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.Galvivia.aodplusNew.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View buttonRegisterView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.groupForm = Utils.findRequiredViewAsType(source, R.id.register_group_form, "field 'groupForm'", Group.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.register_input_layout_email, "field 'inputLayoutEmail'", TextInputLayout.class);
    target.inputEditTextEmail = Utils.findRequiredViewAsType(source, R.id.register_input_edit_text_email, "field 'inputEditTextEmail'", TextInputEditText.class);
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.register_input_layout_password, "field 'inputLayoutPassword'", TextInputLayout.class);
    target.inputEditTextPassword = Utils.findRequiredViewAsType(source, R.id.register_input_edit_text_password, "field 'inputEditTextPassword'", TextInputEditText.class);
    // One lookup serves both the buttonRegister field and the click listener, so the id is
    // resolved only once.
    view = Utils.findRequiredView(source, R.id.register_button_register, "field 'buttonRegister' and method 'buttonRegisterClicked'");
    target.buttonRegister = Utils.castView(view, R.id.register_button_register, "field 'buttonRegister'", Button.class);
    buttonRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonRegisterClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.register_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes a second unbind throw IllegalStateException
    // rather than clearing the views again.
    this.target = null;

    target.groupForm = null;
    target.inputLayoutEmail = null;
    target.inputEditTextEmail = null;
    target.inputLayoutPassword = null;
    target.inputEditTextPassword = null;
    target.buttonRegister = null;
    target.progressBar = null;

    // Without this, the listener would keep its captured target and could still call
    // buttonRegisterClicked after unbind.
    buttonRegisterView.setOnClickListener(null);
    buttonRegisterView = null;
  }
}
