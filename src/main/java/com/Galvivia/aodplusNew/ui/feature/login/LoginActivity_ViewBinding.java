/*
 * Connects LoginActivity's views and button clicks to a source view, and undoes that on unbind.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the target. The login and register buttons get debounced click listeners that call the target's
 * handler methods. Both button views are kept in fields here so that unbind can detach their
 * listeners later.
 */
package com.Galvivia.aodplusNew.ui.feature.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.Galvivia.aodplusNew.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View buttonLoginView;

  private View buttonRegisterView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.groupForm = Utils.findRequiredViewAsType(source, R.id.login_group_form, "field 'groupForm'", Group.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.login_input_layout_email, "field 'inputLayoutEmail'", TextInputLayout.class);
    target.inputEditTextEmail = Utils.findRequiredViewAsType(source, R.id.login_input_edit_text_email, "field 'inputEditTextEmail'", TextInputEditText.class);
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.login_input_layout_password, "field 'inputLayoutPassword'", TextInputLayout.class);
    target.inputEditTextPassword = Utils.findRequiredViewAsType(source, R.id.login_input_edit_text_password, "field 'inputEditTextPassword'", EditText.class);
    // The login button is both a field and a click target, so it is looked up once as a plain
    // View, cast for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.login_button_login, "field 'buttonLogin' and method 'buttonLoginClicked'");
    target.buttonLogin = Utils.castView(view, R.id.login_button_login, "field 'buttonLogin'", Button.class);
    buttonLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonLoginClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.login_progress_bar, "field 'progressBar'", ProgressBar.class);
    // The register button has no field on the target, so only its listener is set, and the view is
    // kept here just so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.login_button_register, "method 'buttonRegisterClicked'");
    buttonRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonRegisterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Copying target to a local and clearing the field first lets unbind run only once; a second
    // call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupForm = null;
    target.inputLayoutEmail = null;
    target.inputEditTextEmail = null;
    target.inputLayoutPassword = null;
    target.inputEditTextPassword = null;
    target.buttonLogin = null;
    target.progressBar = null;

    // Removing the listeners stops the anonymous classes, which hold target, from calling into the
    // activity after unbind.
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
    buttonRegisterView.setOnClickListener(null);
    buttonRegisterView = null;
  }
}
