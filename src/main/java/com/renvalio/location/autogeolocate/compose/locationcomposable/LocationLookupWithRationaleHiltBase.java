/*
 * Hilt base for an AppCompatActivity that must be a LocationLookupWithRationaleActivity. The
 * constructor registers a context-available listener that injects the activity's fields once
 * through the component of a lazily created ActivityComponentManager. onCreate then fetches the
 * SavedStateHandleHolder from that manager and supplies the default ViewModel creation extras when
 * the holder reports itself invalid. onDestroy clears the holder, and ViewModels are created by
 * Hilt's activity factory, which wraps the superclass factory.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class LocationLookupWithRationaleHiltBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Assigned only in initComponentManager during onCreate, so it can still be null when
     * onDestroy runs.
     */
    private SavedStateHandleHolder fragmentComponentManager;
    /**
     * Volatile, so that threads reading the manager without the lock never see a partly built
     * instance.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock;
    /**
     * Makes inject run once per activity instance, whichever callback triggers it.
     */
    private boolean injected;

    LocationLookupWithRationaleHiltBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                LocationLookupWithRationaleHiltBase.this.inject();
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
        // The superclass factory is passed in so that Hilt's factory wraps it rather than
        // replacing it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            // The second null check inside the lock stops two racing threads from each creating a
            // manager.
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
        // The flag is set before injecting, so a repeated call returns early even while the first
        // injection is still running.
        if (!injected) {
            injected = true;
            ((LocationLookupWithRationaleEntryPoint) generatedComponent()).inject((LocationLookupWithRationaleActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
