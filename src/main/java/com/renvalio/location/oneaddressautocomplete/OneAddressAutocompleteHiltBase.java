package com.renvalio.location.oneaddressautocomplete;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base class for OneAddressAutocompleteActivity. The instance must be of that class, because
 * inject() casts to it.
 */
public abstract class OneAddressAutocompleteHiltBase extends AppCompatActivity implements aa1.b_2 {
    private dagger.hilt.android.internal.managers.g_2 fragmentComponentManager;
    private volatile dagger.hilt.android.internal.managers.a_2 componentManagerInstance;
    private final Object componentManagerLock;
    private boolean injected;

    /**
     * The listener is registered in the constructor so it is in place before the first context
     * callback.
     */
    OneAddressAutocompleteHiltBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context is available.
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void a(Context context) {
                OneAddressAutocompleteHiltBase.this.inject();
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
        // Double-checked: volatile lets the fast path skip the lock, and the inner check stops a
        // second manager from being created.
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
        // This is set only by initComponentManager in onCreate, so it is null before that.
        if (fragmentComponentManager != null) {
            fragmentComponentManager.a();
        }
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        // The flag is set before the call, so later context callbacks do nothing and a failed
        // injection stays skipped.
        if (!injected) {
            injected = true;
            ((OneAddressAutocompleteEntryPoint) Z()).inject((OneAddressAutocompleteActivity) aa1.d_2.a(this));
        }
    }
}
