/*
 * Wires an AppCompat activity into Dagger Hilt. A listener added in the constructor calls
 * injectActivity once the activity's context is available. injectActivity asks the lazily built
 * ActivityComponentManager for the component and casts it to RalnoRiaInjector. onCreate then takes
 * the manager's SavedStateHandleHolder and fills in view-model creation extras if needed, and
 * onDestroy clears that holder. View models come from a Hilt factory layered over the default one.
 */
package com.privomex.freedelivery.unlinking;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for RalnoRiaActivity. It runs injection once a context is available and keeps
 * one lazily created component manager per instance.
 */
public abstract class InjectableActivityBase extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built manager
     * published by another thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager generatedComponentManager;
    /**
     * Set in onCreate; it stays null if the activity is destroyed before that point, which is why
     * onDestroy checks for null.
     */
    private SavedStateHandleHolder componentManagerHolder;
    private boolean injected = false;

    InjectableActivityBase() {
        super();
        // Registered in the constructor so the listener already exists when the activity
        // dispatches context availability during creation.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }

        return generatedComponentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initComponentManager();
    }

    private void initComponentManager() {
        componentManagerHolder = componentManager().getSavedStateHandleHolder();
        // Extras are supplied only when the holder reports itself invalid.
        if (componentManagerHolder.isInvalid()) {
            componentManagerHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentManagerHolder != null) {
            componentManagerHolder.clear();
        }
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    // Injects the activity's members only once, on the first available context
    protected void injectActivity() {
        if (injected) return;
        injected = true;
        ((RalnoRiaInjector) generatedComponent()).inject((RalnoRiaActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}
