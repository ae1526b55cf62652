/*
 * Thin view for LoginPresenter: the presenter is attached in onCreate, gets the typed credentials
 * from the login button and drives the screen back through the LoginView callbacks. While a
 * request runs, the whole form group is hidden behind the progress bar; errors appear under the
 * password field; success opens the task list and finishes this screen so back does not return to
 * it. The presenter is attached right after binding, so it has to be injected through inject
 * before then.
 */
package com.Galvivia.aodplusNew.ui.feature.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;

import com.Galvivia.aodplusNew.R;
import com.Galvivia.aodplusNew.ui.feature.register.RegisterActivity;
import com.Galvivia.aodplusNew.ui.feature.tasks.TasksActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import base.BaseActivity;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import di.AppComponent;
import login.LoginPresenter;
import login.LoginView;

/**
 * E-mail / password sign-in; opens the tasks once signed in, or the register form.
 */
public final class LoginActivity extends BaseActivity implements LoginView {

    Group groupForm;
    TextInputLayout inputLayoutEmail;
    TextInputEditText inputEditTextEmail;
    TextInputLayout inputLayoutPassword;
    EditText inputEditTextPassword;
    Button buttonLogin;
    ProgressBar progressBar;

    /**
     * All sign-in logic lives in the presenter; this screen only forwards input and shows results.
     */
    LoginPresenter presenter;
    private Unbinder unbinder;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    void buttonLoginClicked() {
        // Clears the last error first so an old message does not stay up during the new attempt.
        inputLayoutPassword.setError(null);
        // The e-mail is trimmed but the password is passed exactly as typed, so spaces in it
        // count.
        presenter.login(inputEditTextEmail.getText().toString().trim(), inputEditTextPassword.getText().toString());
    }

    /**
     * Opens the register screen on top; this screen stays in the back stack.
     */
    void buttonRegisterClicked() {
        RegisterActivity.start(this);
    }

    @Override
    public void showProgress() {
        // Hiding the group hides all the form's fields and buttons together, so nothing in the
        // form can be pressed during a request.
        groupForm.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        groupForm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // Every error lands on the password field's layout, whatever caused it.
        inputLayoutPassword.setError(message);
    }

    @Override
    public void openTasks() {
        TasksActivity.start(this);
        // Finishing takes the login screen out of the back stack.
        finish();
    }
}
