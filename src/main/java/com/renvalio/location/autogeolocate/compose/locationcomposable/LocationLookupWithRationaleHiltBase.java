package com.renvalio.location.autogeolocate.compose.locationcomposable;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.g_2;

/**
 * Base class for LocationLookupWithRationaleActivity. The instance must be of that class, since
 * inject() casts to it.
 */
public abstract class LocationLookupWithRationaleHiltBase extends AppCompatActivity implements aa1.b_2 {
    private g_2 fragmentComponentManager;
    private volatile dagger.hilt.android.internal.managers.a_2 componentManagerInstance;
    private final Object componentManagerLock;
    private boolean injected;

    LocationLookupWithRationaleHiltBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                LocationLookupWithRationaleHiltBase.this.inject();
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
        // The field is checked once without the lock and again inside it, so only one manager is
        // ever created. Volatile makes the write visible to other threads.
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
        // This stays null until onCreate sets it, so a destroy before that skips the call.
        if (fragmentComponentManager != null) {
            fragmentComponentManager.a();
        }
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        // Guards against repeated context callbacks. Because the flag is set first, an exception
        // during injection still leaves it true.
        if (!injected) {
            injected = true;
            ((LocationLookupWithRationaleEntryPoint) Z()).inject((LocationLookupWithRationaleActivity) aa1.d_2.a(this));
        }
    }
}
