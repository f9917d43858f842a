package com.privomex.freedelivery.unlinking;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.x1_2;

import dagger.hilt.android.internal.managers.g_2;

/**
 * Base for RalnoRiaActivity. It runs injection once a context is available and keeps
 * one lazily created component manager per instance.
 */
abstract class InjectableActivityBase extends androidx.appcompat.app.d_2 implements aa1.b_2 {
    private final Object componentLock = new Object();
    private volatile dagger.hilt.android.internal.managers.a_2 generatedComponentManager;
    private g_2 componentManagerHolder;
    private boolean injected = false;

    InjectableActivityBase() {
        super();
        // Registered in the constructor so the listener exists before the first context arrives;
        // registering later could miss that event and leave injected fields unset.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final Object Z() {
        return componentManager().Z();
    }

    @Override
    public x1_2.c_2 getDefaultViewModelProviderFactory() {
        return x91.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        // Double-checked locking. The volatile field makes the instance created inside the lock
        // visible to other threads, so only one manager is built.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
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
        componentManagerHolder = componentManager().b();
        if (componentManagerHolder.b()) {
            componentManagerHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never reached initComponentManager; the guard avoids a
        // NullPointerException in that case.
        if (componentManagerHolder != null) {
            componentManagerHolder.a();
        }
    }

    /**
     * Overridable factory, reached at most once per instance through componentManager().
     */
    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    // Injects the activity's members only once, on the first available context
    protected void injectActivity() {
        // The flag is set before inject runs, so if inject throws it is not retried on a later
        // context.
        if (injected) return;
        injected = true;
        ((RalnoRiaInjector) Z()).inject((RalnoRiaActivity) aa1.d_2.a(this));
    }
}
