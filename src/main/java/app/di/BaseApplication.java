/*
 * Base Application that owns the root Hilt component and injects itself at the start of onCreate,
 * before super.onCreate runs. The manager obtains the component from the supplier below.
 */
package app.di;

import dagger.hilt.internal.UnsafeCasts;

import android.app.Application;

import com.renvalio.app.JEApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    // Builds the component from ViewModelComponent's builder, binding this
                    // application as the application context.
                    return
                            ViewModelComponent.newBuilder()
                                    .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this))
                                    .build();
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so a repeat call, even one made during injection, does
            // nothing.
            injected = true;
            ApplicationInjector injector = (ApplicationInjector) generatedComponent();
            // The explicit cast throws ClassCastException unless this object is a JEApplication.
            injector.injectApplication((JEApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }
}
