package com.renvalio.checkout.customerdetails.view.activities;

import aa1.b_2;
import aa1.d_2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for CustomerDetailsActivity. It injects members when a context becomes available and keeps
 * the saved-state holder until onDestroy.
 */
public abstract class Hilt_CustomerDetailsActivity extends AppCompatActivity implements b_2 {
    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_CustomerDetailsActivity() {
        // The listener is registered in the constructor, so injection happens inside
        // super.onCreate, before initSavedStateHandle runs.
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    private SavedStateHandleHolder savedComponentManager;

    private void initSavedStateHandle() {
        savedComponentManager = componentManager().getSavedStateHandleHolder();

        // Extras are set only while the holder reports itself invalid; otherwise the existing
        // holder state is kept.
        if (savedComponentManager.isInvalid()) {
            savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object Z() {
        return componentManager().Z();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return x91.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }


    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                // Second check inside the lock, so only one manager is ever created and published.
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null if the activity is destroyed before onCreate reached initSavedStateHandle.
        if (savedComponentManager != null) {
            savedComponentManager.clear();
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // Guards against a repeated context-available callback injecting twice.
        if (!injected) {
            injected = true;
            ((CustomerDetailsActivityInjector) Z()).injectCustomerDetailsActivity((CustomerDetailsActivity) d_2.a(this));
        }
    }
}
