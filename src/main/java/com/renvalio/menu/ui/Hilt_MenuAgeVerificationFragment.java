/*
 * Injects MenuAgeVerificationFragment through Hilt's FragmentComponentManager, on top of a plain
 * androidx Fragment. Attaching wraps the host context once and injects once through the component
 * cast to MenuAgeVerificationFragmentInjector. The manager is created lazily under a lock and
 * serves generatedComponent, inject and the view model factory. getContext and onGetLayoutInflater
 * return wrapped contexts rather than the raw host context.
 */
package com.renvalio.menu.ui;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base class that wraps the context and injects MenuAgeVerificationFragment when it is attached.
public abstract class Hilt_MenuAgeVerificationFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created once by getComponentManager; volatile so its unlocked null check sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private ContextWrapper componentContext;

    private boolean disableGetContextFix = false;

    /**
     * Package-private, so only classes in com.renvalio.menu.ui can extend this class.
     */
    Hilt_MenuAgeVerificationFragment() {}

    /**
     * Only the first call builds the wrapper and reads the flag, both from super.getContext(), the
     * raw host context.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the inner check stops a thread that waited on the lock from
     * replacing a manager another thread stored.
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Detached with the flag false gives null; otherwise the wrapper is built if absent and the
     * cached one is returned, even after detach when the flag is true.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting so repeat calls skip it; the cast throws ClassCastException if
            // the component does not implement MenuAgeVerificationFragmentInjector.
            injected = true;
            ((MenuAgeVerificationFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Super runs first so the host context exists; when both overloads run for one attach, the
        // second finds the wrapper and flag set and does nothing.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext: null on a first attach passes, while a wrapper
        // from an earlier attach must belong to this activity or the precondition fails.
        final ContextWrapper wrappedContext = componentContext;
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper built from the superclass inflater and this fragment, so views
        // inflated through it get that context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }
}
