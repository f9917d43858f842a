/*
 * Base activity that handles Hilt injection for PaymentsNativePollingPageActivity. The constructor
 * registers a context-available listener that calls inject() once. inject() casts the activity
 * component to PaymentsNativePollingActivityInjector and passes it this activity. The
 * ActivityComponentManager is created lazily with double-checked locking and serves both
 * generatedComponent() and onCreate. onCreate fetches the SavedStateHandleHolder and gives it
 * default creation extras when it reports invalid, and onDestroy clears it. View models come from
 * a factory that DefaultViewModelFactories builds around the superclass default.
 */
package com.renvalio.payments.nativepolling.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PaymentsNativePollingBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    // Lazily initialized in
    // {@link #getComponentManager()}.
    private volatile ActivityComponentManager componentManager;
    /**
     * Lock that lets concurrent first calls to getComponentManager build only one manager.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so that only its first call performs injection.
     */
    private boolean injected = false;
    /**
     * Set in onCreate and stays null until then, which is why onDestroy checks it.
     */
    private SavedStateHandleHolder viewModelCreationHelper;

    /**
     * Adds a listener that injects this activity once its context is available.
     */
    PaymentsNativePollingBaseActivity() {
        // Register to inject as soon as possible.
        registerInjectionListener();
    }

    /**
     * Registered in the constructor so injection happens when the context becomes available,
     * before onCreate runs.
     */
    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initViewModelCreationHelper() {
        viewModelCreationHelper = getComponentManager().getSavedStateHandleHolder();
        // Extras are set only on an invalid holder, so a holder that already has extras keeps
        // them.
        if (viewModelCreationHelper.isInvalid()) {
            viewModelCreationHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models created for this activity go through
        // DefaultViewModelFactories.
        return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final ActivityComponentManager getComponentManager() {
        // This first check skips the lock once the manager exists, and the volatile field makes
        // the stored reference visible to other threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock because another thread may have created the manager
                // between the two checks.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelCreationHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if initViewModelCreationHelper never ran for this activity.
        if (viewModelCreationHelper != null) {
            viewModelCreationHelper.clear();
        }
    }

    /**
     * Overridable hook that getComponentManager calls only once for each activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before the injector call, so a nested call to inject() during injection does
            // nothing.
            injected = true;
            ((PaymentsNativePollingActivityInjector) generatedComponent())
                .injectActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
