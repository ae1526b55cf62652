package di;

import android.content.Context;

import com.Galvivia.aodplusNew.data.TaskRepository;
import com.Galvivia.aodplusNew.ui.feature.addedittask.AddEditTaskActivity;
import com.Galvivia.aodplusNew.ui.feature.addedittask.AddEditTaskActivityFieldSetter;
import com.Galvivia.aodplusNew.ui.feature.launcher.LauncherActivity;
import com.Galvivia.aodplusNew.ui.feature.launcher.LauncherInjector;
import com.Galvivia.aodplusNew.ui.feature.login.LoginActivity;
import com.Galvivia.aodplusNew.ui.feature.login.LoginInjector;
import com.Galvivia.aodplusNew.ui.feature.register.RegisterActivity;
import com.Galvivia.aodplusNew.ui.feature.register.RegisterInjector;

import auth.AuthService;
import g2.d_2;
import l2.c_2;
import l2.p_2;
import launcher.LauncherPresenter;
import login.LoginPresenter;
import register.RegisterPresenter;

/**
 * The app's component: makes the presenters and helpers of the to-do screens and hands them in
 * through the screens' injectors.
 */
public final class AppComponent {
    private final Context context;

    public AppComponent(Context context) {
        this.context = context;
    }

    public void inject(LauncherActivity activity) {
        LauncherInjector.injectPresenter(activity, new LauncherPresenter(AuthService.getInstance(context)));
    }

    public void inject(LoginActivity activity) {
        LoginInjector.injectPresenter(activity, new LoginPresenter(AuthService.getInstance(context)));
    }

    public void inject(RegisterActivity activity) {
        RegisterInjector.injectPresenter(activity, new RegisterPresenter(AuthService.getInstance(context)));
    }

    public void inject(AddEditTaskActivity activity) {
        AddEditTaskActivityFieldSetter.injectFirstDependency(activity, new TaskRepository(context));
        AddEditTaskActivityFieldSetter.injectSecondDependency(activity, new c_2(context));
        AddEditTaskActivityFieldSetter.injectThirdDependency(activity, new d_2(context));
        AddEditTaskActivityFieldSetter.injectFourthDependency(activity, new p_2());
    }
}
