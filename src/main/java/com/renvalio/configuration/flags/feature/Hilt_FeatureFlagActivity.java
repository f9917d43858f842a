package com.renvalio.configuration.flags.feature;

import aa1.b_2;
import aa1.d_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for FeatureFlagActivity. It injects when a context becomes available and holds the
 * saved-state holder until onDestroy.
 */
public abstract class Hilt_FeatureFlagActivity extends AppCompatActivity implements b_2 {
    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_FeatureFlagActivity() {
        // The listener is registered in the constructor, so fields are injected within
        // super.onCreate, before initSavedStateHandle.
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private SavedStateHandleHolder savedComponentManager;

    private void initSavedStateHandle() {
        savedComponentManager = componentManager().getSavedStateHandleHolder();

        // New extras are applied only while the holder reports invalid; a valid holder keeps its
        // current state.
        if (savedComponentManager.isInvalid()) {
            savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object Z() {
        return componentManager().Z();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return x91.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }


    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                // Double-checked under the lock with a volatile field, so exactly one manager is
                // shared.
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

        // Null when the activity ends before onCreate reached initSavedStateHandle.
        if (savedComponentManager != null) {
            savedComponentManager.clear();
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // Keeps a repeated context-available callback from injecting a second time.
        if (!injected) {
            injected = true;
            ((FeatureFlagActivityInjector) Z()).injectFeatureFlagActivity((FeatureFlagActivity) d_2.a(this));
        }
    }
}
