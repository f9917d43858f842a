/*
 * Base activity that ties a FragmentActivity to Hilt. It lazily builds one
 * ActivityComponentManager per instance and, once a context is available, asks that manager's
 * component to inject the concrete GlobalDeepLinkDispatcherActivity. It routes default ViewModel
 * creation through Hilt's activity factory. In onCreate it takes the SavedStateHandleHolder from
 * the manager and, if the holder is invalid, hands it the default creation extras; onDestroy
 * clears the holder again. Only GlobalDeepLinkDispatcherActivity may extend it, because inject
 * casts this to that type.
 */
package com.renvalio.links;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class GlobalDeepLinkDispatcherHiltBase extends FragmentActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * This stays null until onCreate runs initComponentManager, which is why onDestroy checks for
     * null before clearing it.
     */
    private SavedStateHandleHolder fragmentComponentManager;
    /**
     * Volatile, so a manager published under the lock by one thread is seen fully built by threads
     * that read it without the lock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock;
    /**
     * Guards inject so that a second context-available callback does not inject the fields again.
     */
    private boolean injected;

    GlobalDeepLinkDispatcherHiltBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                GlobalDeepLinkDispatcherHiltBase.this.inject();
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
            // Double-checked locking: only the first caller creates the manager, and later callers
            // get the stored one back.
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

    /**
     * Overridable, so a subclass can supply a different manager before the first componentManager
     * call caches it.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((GlobalDeepLinkDispatcherEntryPoint) generatedComponent()).inject((GlobalDeepLinkDispatcherActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
