package com.renvalio.menu.valvivan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import aa1.b_2;
import aa1.c_2;
import aa1.d_2;
import u91.a_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for ValviVanFragment. Its members are injected through a FragmentComponentManager on
 * attach.
 */
public abstract class Hilt_ValviVanFragment extends Fragment implements b_2 {
    private ContextWrapper componentContext;
    private boolean disableContextWrapping;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    Hilt_ValviVanFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Only the first call builds the wrapper, and later attaches reuse it.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextWrapping = a_2.a(super.getContext());
        }
    }

    @Override
    public final Object Z() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless disableContextWrapping was set when the wrapper was
        // built.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return x91.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a wrapper around this fragment, so inflated views see that
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Volatile field plus lock: at most one manager is built, and other threads see it fully
     * constructed.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Prevents a second injection when both onAttach overloads run.
        if (!injected) {
            this.injected = true;
            ((ValviVanFragmentInjector) Z()).inject((ValviVanFragment) d_2.a(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initializeComponentContext. The condition is false when a kept wrapper
        // belongs to a different activity.
        ContextWrapper contextWrapper = componentContext;
        c_2.d(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
