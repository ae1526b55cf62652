package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import di.AppComponent;

/**
 * The to-do screens' base: hands the app's component to the screen before it builds its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(new AppComponent(getApplicationContext()));
    }

    protected abstract void inject(AppComponent component);
}
