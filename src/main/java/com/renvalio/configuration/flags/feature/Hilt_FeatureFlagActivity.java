/*
 * Supplies FeatureFlagActivity with its injected dependencies and saved-state support. The
 * listener added in the constructor calls inject when ComponentActivity dispatches context
 * availability inside super.onCreate. That dispatch precedes initSavedStateHandle, which fetches
 * the SavedStateHandleHolder from the shared, lazily created ActivityComponentManager. If that
 * holder is invalid, it gets the default creation extras. onDestroy clears the holder if onCreate
 * got far enough to set it.
 */
package com.renvalio.configuration.flags.feature;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_FeatureFlagActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

    /**
     * Guards inject against a repeated context-available dispatch.
     */
    private boolean injected = false;

    Hilt_FeatureFlagActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Stays null until onCreate runs initSavedStateHandle, which is why onDestroy checks it.
     */
    private SavedStateHandleHolder savedComponentManager;

    private void initSavedStateHandle() {
        savedComponentManager = componentManager().getSavedStateHandleHolder();

        // An invalid holder is filled with the default view model creation extras; a valid one is
        // left untouched.
        if (savedComponentManager.isInvalid()) {
            savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }


    /**
     * Volatile read first, then a locked recheck, so the manager is created once even under
     * concurrent first calls.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (savedComponentManager != null) {
            savedComponentManager.clear();
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag flips before injecting, so a failed injection is not repeated on a later call.
        if (!injected) {
            injected = true;
            ((FeatureFlagActivityInjector) generatedComponent()).injectFeatureFlagActivity((FeatureFlagActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
