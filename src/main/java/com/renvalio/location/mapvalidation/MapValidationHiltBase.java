/*
 * Connects an AppCompatActivity to Hilt for MapValidationActivity. It keeps a lazily created
 * ActivityComponentManager whose component injects the activity once a context becomes available,
 * with a flag stopping a second injection. During onCreate it obtains the manager's
 * SavedStateHandleHolder and gives it the default creation extras when it is invalid. onDestroy
 * clears that holder, and default ViewModels come from Hilt's activity factory layered over the
 * superclass one. The cast in inject fails with a ClassCastException unless the instance is a
 * MapValidationActivity.
 */
package com.renvalio.location.mapvalidation;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class MapValidationHiltBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * This remains null until onCreate calls initComponentManager, and onDestroy checks for null
     * before clearing it.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder fragmentComponentManager;
    /**
     * Volatile, so the unlocked first check in componentManager reads a fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock;
    /**
     * Set once inject has run, so later context-available callbacks do nothing.
     */
    private boolean injected;

    MapValidationHiltBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                MapValidationHiltBase.this.inject();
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
            // Only the first thread to find the manager null creates it; the check inside the lock
            // settles any race.
            synchronized (componentManagerLock) {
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

    protected void inject() {
        if (!injected) {
            injected = true;
            ((MapValidationEntryPoint) generatedComponent()).inject((MapValidationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
