/*
 * Shows the register form and hands a tap to RegisterPresenter, which answers through the
 * RegisterView methods here. showProgress swaps the form for the spinner. Then either openTasks
 * leaves for the task list, or hideProgress and showError bring the form back with the message.
 * The presenter arrives through inject, where AppComponent passes a new RegisterPresenter to
 * RegisterInjector for this activity. onCreate needs it already set, because it attaches this
 * activity as the presenter's view.
 */
package com.Galvivia.aodplusNew.ui.feature.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;

import com.Galvivia.aodplusNew.R;
import com.Galvivia.aodplusNew.ui.feature.tasks.TasksActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import base.BaseActivity;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import di.AppComponent;
import register.RegisterPresenter;
import register.RegisterView;

/**
 * Registers an e-mail / password account, which signs it in, and opens the tasks.
 */
public final class RegisterActivity extends BaseActivity implements RegisterView {

    Group groupForm;
    TextInputLayout inputLayoutEmail;
    TextInputEditText inputEditTextEmail;
    TextInputLayout inputLayoutPassword;
    TextInputEditText inputEditTextPassword;
    Button buttonRegister;
    ProgressBar progressBar;

    RegisterPresenter presenter;
    private Unbinder unbinder;

    /**
     * Plain launch with no extras, since the screen needs nothing passed in.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    void buttonRegisterClicked() {
        // Clears the error of an earlier attempt, so only a new failure shows one.
        inputLayoutPassword.setError(null);
        // Only the e-mail is trimmed; spaces typed in the password are kept, so " pass" and "pass"
        // are different passwords.
        presenter.register(inputEditTextEmail.getText().toString().trim(), inputEditTextPassword.getText().toString());
    }

    @Override
    public void showProgress() {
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
        // Every failure message lands under the password field, whichever input caused it.
        inputLayoutPassword.setError(message);
    }

    @Override
    public void openTasks() {
        TasksActivity.start(this);
        // Finishing takes the form off the back stack, so Back from the task list does not return
        // here.
        finish();
    }
}
