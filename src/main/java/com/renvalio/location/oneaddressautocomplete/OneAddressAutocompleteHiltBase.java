/*
 * Hilt base for OneAddressAutocompleteActivity, built on AppCompatActivity. A context-available
 * listener set up in the constructor injects the activity once, using the component of a lazily
 * created ActivityComponentManager. onCreate pulls that manager's SavedStateHandleHolder and fills
 * in the default ViewModel creation extras when the holder is invalid. onDestroy clears the
 * holder, and default ViewModels are produced by Hilt's activity factory wrapping the superclass
 * factory. inject casts this to OneAddressAutocompleteActivity, so any other subclass fails there.
 */
package com.renvalio.location.oneaddressautocomplete;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class OneAddressAutocompleteHiltBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Null before onCreate reaches initComponentManager, so onDestroy clears it only when it is
     * set.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder fragmentComponentManager;
    /**
     * Volatile, so a manager written under the lock is visible fully built to readers outside it.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock;
    /**
     * Keeps injection to a single run per instance.
     */
    private boolean injected;

    OneAddressAutocompleteHiltBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                OneAddressAutocompleteHiltBase.this.inject();
            }
        });
    }

    private void initComponentManager() {
        fragmentComponentManager = componentManager().getSavedStateHandleHolder();
        if (fragmentComponentManager.isInvalid()) {
            fragmentComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                // Re-checked under the lock so that concurrent first calls still create only one
                // manager.
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragmentComponentManager != null) {
            fragmentComponentManager.clear();
        }
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * The flag flips before the component call, so a repeated call returns early even while the
     * first injection is still running.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((OneAddressAutocompleteEntryPoint) generatedComponent()).inject((OneAddressAutocompleteActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
