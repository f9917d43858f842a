/*
 * Supplies CustomerDetailsActivity with its injected dependencies and saved-state support. The
 * constructor registers a context-available listener, which ComponentActivity fires during
 * super.onCreate, so inject runs before initSavedStateHandle. onCreate then takes the
 * SavedStateHandleHolder from the same lazily built ActivityComponentManager. If that holder is
 * invalid, it receives the default view model creation extras. onDestroy clears the holder.
 */
package com.renvalio.checkout.customerdetails.view.activities;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_CustomerDetailsActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

    /**
     * Keeps injection to one run even if the context-available listener fires more than once.
     */
    private boolean injected = false;

    Hilt_CustomerDetailsActivity() {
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
     * Null until onCreate calls initSavedStateHandle, hence the null check in onDestroy.
     */
    private SavedStateHandleHolder savedComponentManager;

    private void initSavedStateHandle() {
        savedComponentManager = componentManager().getSavedStateHandleHolder();

        // Creation extras are set only when the holder reports itself invalid; otherwise it keeps
        // the extras it already has.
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
     * Double-checked locking: the volatile field lets readers skip the lock once set, and the
     * inner null check prevents a second manager.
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
        // Setting the flag before the injector call means a throwing injection is not attempted
        // again.
        if (!injected) {
            injected = true;
            ((CustomerDetailsActivityInjector) generatedComponent()).injectCustomerDetailsActivity((CustomerDetailsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
