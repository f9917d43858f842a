/*
 * Base activity that builds a Hilt activity component lazily and injects the AddressBookActivity
 * subclass from it. The constructor registers a context-available listener, and that listener runs
 * inject, which acts at most once because of the injected flag. onCreate then fetches the
 * component manager's SavedStateHandleHolder and fills it with the default view-model creation
 * extras when the holder is invalid. onDestroy clears that holder. The default view-model factory
 * is wrapped by Hilt's activity factory.
 */
package com.renvalio.addressbook.ui.unified.compose;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class AddressBookHiltActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private SavedStateHandleHolder creationExtrasHolder;

    /**
     * volatile, so the double-checked locking in getComponentManager hands other threads a fully
     * built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    AddressBookHiltActivity() {
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The unlocked check avoids taking the lock once the manager exists. The second check
        // inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    private void initComponentManager() {
        creationExtrasHolder = getComponentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid, so a holder that is already
        // valid keeps its extras.
        if (creationExtrasHolder.isInvalid()) {
            creationExtrasHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated listener callback or a subclass call
            // does nothing.
            injected = true;
            ((AddressBookActivityInjector) generatedComponent()).injectActivity(((AddressBookActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The holder is still null if onCreate never reached initComponentManager, so the null
        // check prevents a crash here.
        SavedStateHandleHolder holder = creationExtrasHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
