package com.renvalio.addressbook.ui.unified.compose;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.x1_2;

import dagger.hilt.android.internal.managers.g_2;

public abstract class AddressBookHiltActivity extends androidx.appcompat.app.d_2 implements aa1.b_2 {
    private g_2 creationExtrasHolder;

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    AddressBookHiltActivity() {
        // Registered during construction, before any lifecycle callback, so the listener is
        // already present when a context is made available.
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the
        // second check stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Protected so a subclass can supply a different manager. getComponentManager calls it at most
     * once per instance.
     */
    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    private void initComponentManager() {
        creationExtrasHolder = getComponentManager().b();
        if (creationExtrasHolder.b()) {
            creationExtrasHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object Z() {
        return getComponentManager().Z();
    }

    protected void inject() {
        // The flag turns repeat calls into no-ops, so injectActivity runs at most once per
        // activity.
        if (!injected) {
            injected = true;
            ((AddressBookActivityInjector) Z()).injectActivity(((AddressBookActivity) aa1.d_2.a(this)));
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

        // Null when onCreate never reached initComponentManager; in that case a() is skipped.
        g_2 holder = creationExtrasHolder;
        if (holder != null) {
            holder.a();
        }
    }

    @Override
    public x1_2.c_2 getDefaultViewModelProviderFactory() {
        return x91.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
