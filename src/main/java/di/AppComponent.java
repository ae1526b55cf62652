/*
 * Builds the objects each screen needs and passes them to that screen's injector or field setter,
 * with one inject overload per screen type. Each call creates new presenters and helpers. Between
 * calls only the context given to the constructor is kept, and all of them are built from it.
 */
package di;

import android.content.Context;

import com.Galvivia.aodplusNew.data.TaskRepository;
import com.Galvivia.aodplusNew.ui.feature.addedittask.AddEditTaskActivity;
import com.Galvivia.aodplusNew.ui.feature.addedittask.AddEditTaskActivityFieldSetter;
import com.Galvivia.aodplusNew.ui.feature.addedittask.DateTimePicker;
import com.Galvivia.aodplusNew.ui.feature.launcher.LauncherActivity;
import com.Galvivia.aodplusNew.ui.feature.launcher.LauncherInjector;
import com.Galvivia.aodplusNew.ui.feature.login.LoginActivity;
import com.Galvivia.aodplusNew.ui.feature.login.LoginInjector;
import com.Galvivia.aodplusNew.ui.feature.register.RegisterActivity;
import com.Galvivia.aodplusNew.ui.feature.register.RegisterInjector;

import app.notify.ReminderScheduler;
import auth.AuthService;
import launcher.LauncherPresenter;
import login.LoginPresenter;
import register.RegisterPresenter;
import util.TaskDateFormatter;

/**
 * The app's component: makes the presenters and helpers of the to-do screens and hands them in
 * through the screens' injectors.
 */
public final class AppComponent {
    /**
     * Passed to AuthService.getInstance and to the task helpers in every inject call.
     */
    private final Context context;

    public AppComponent(Context context) {
        this.context = context;
    }

    /**
     * The launcher, login and register screens each get a new presenter around
     * AuthService.getInstance(context).
     */
    public void inject(LauncherActivity activity) {
        LauncherInjector.injectPresenter(activity, new LauncherPresenter(AuthService.getInstance(context)));
    }

    public void inject(LoginActivity activity) {
        LoginInjector.injectPresenter(activity, new LoginPresenter(AuthService.getInstance(context)));
    }

    public void inject(RegisterActivity activity) {
        RegisterInjector.injectPresenter(activity, new RegisterPresenter(AuthService.getInstance(context)));
    }

    /**
     * The add / edit screen gets four new helpers, one setter call each: the repository, the
     * reminder scheduler, the date formatter and the picker.
     */
    public void inject(AddEditTaskActivity activity) {
        AddEditTaskActivityFieldSetter.injectTaskStore(activity, new TaskRepository(context));
        AddEditTaskActivityFieldSetter.injectReminderScheduler(activity, new ReminderScheduler(context));
        AddEditTaskActivityFieldSetter.injectDateFormatter(activity, new TaskDateFormatter(context));
        AddEditTaskActivityFieldSetter.injectDateTimePicker(activity, new DateTimePicker());
    }
}
