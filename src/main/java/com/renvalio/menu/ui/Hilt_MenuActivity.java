/*
 * Abstract base for MenuActivity that builds a generated dependency component on first use and
 * injects the activity from it. The constructor registers a context listener, so inject runs
 * inside super.onCreate, before onCreate links the component's saved-state holder; onDestroy
 * clears that holder. generatedComponent, inject and the view-model factory all go through the
 * lazily created component manager.
 */
package com.renvalio.menu.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_MenuActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    // Generated Component
    private volatile ActivityComponentManager componentManager;

    private SavedStateHandleHolder componentManagerHolder;

    // Guards lazy creation of the component manager
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_MenuActivity() {
        super();
        // Registering here, before any lifecycle call, makes the listener fire once the activity
        // gets its context in the base onCreate.
        addContextListener();
    }

    private void addContextListener() {
        // Injects dependencies once a context is available
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initComponentManager() {
        componentManagerHolder = getComponentManager().getSavedStateHandleHolder();
        // Only an invalid holder is given the default view-model creation extras; a valid one
        // keeps what it has.
        if (componentManagerHolder.isInvalid()) {
            componentManagerHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models come from the activity's component, with the superclass factory passed in as
        // the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Gets the lazily created {@link ActivityComponentManager} which holds the generated component.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager; the volatile field lets the unlocked first read see a fully
                // built one.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@link ActivityComponentManager} for this activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is assigned only in onCreate, so it can still be null here.
        if (componentManagerHolder != null) {
            componentManagerHolder.clear();
        }
    }

    protected void inject() {
        if (!injected) {
            // Setting the flag before the call makes any later or nested inject a no-op; the
            // generated component must implement MenuActivityInjector or the cast fails.
            injected = true;
            ((MenuActivityInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }
}
