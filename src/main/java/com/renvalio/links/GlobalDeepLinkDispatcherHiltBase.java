package com.renvalio.links;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.g_2;

/**
 * Base class for GlobalDeepLinkDispatcherActivity. Members are injected once, on the first context
 * callback, through GlobalDeepLinkDispatcherEntryPoint.
 */
public abstract class GlobalDeepLinkDispatcherHiltBase extends FragmentActivity implements aa1.b_2 {
    private g_2 fragmentComponentManager;
    private volatile dagger.hilt.android.internal.managers.a_2 componentManagerInstance;
    private final Object componentManagerLock;
    private boolean injected;

    GlobalDeepLinkDispatcherHiltBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                GlobalDeepLinkDispatcherHiltBase.this.inject();
            }
        });
    }

    private void initComponentManager() {
        fragmentComponentManager = componentManager().b();
        if (fragmentComponentManager.b()) {
            fragmentComponentManager.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object Z() {
        return componentManager().Z();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return x91.a_2.a(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // second null check stops two threads from both creating a manager.
        if (componentManagerInstance == null) {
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
        // This is null if onCreate never reached initComponentManager, and the guard keeps
        // onDestroy from throwing.
        if (fragmentComponentManager != null) {
            fragmentComponentManager.a();
        }
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        // The flag is set before injecting, so repeated context callbacks do nothing and a failed
        // injection is never retried.
        if (!injected) {
            injected = true;
            ((GlobalDeepLinkDispatcherEntryPoint) Z()).inject((GlobalDeepLinkDispatcherActivity) aa1.d_2.a(this));
        }
    }
}
