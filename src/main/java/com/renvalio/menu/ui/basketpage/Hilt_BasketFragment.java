/*
 * Abstract base for BasketFragment that wraps the host context and injects the fragment from a
 * lazily built component. Attaching creates the context wrapper once and calls inject, which does
 * its work only the first time. getContext and onGetLayoutInflater then hand out contexts tied to
 * this fragment. generatedComponent, inject and the view-model factory all read through the
 * component manager.
 */
package com.renvalio.menu.ui.basketpage;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_BasketFragment extends Fragment implements GeneratedComponentManager<Object> {
    // Wraps the base Context handed to this fragment.
    private ContextWrapper contextWrapper;
    /**
     * Read from the base context when the wrapper is made; when true, getContext keeps returning
     * the wrapper even after detach.
     */
    private boolean disableGetContextFix;

    // Generated Component
    private volatile FragmentComponentManager componentManager;

    // Guards lazy creation of the component manager
    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_BasketFragment() {
        super();
        disableGetContextFix = false;
    }

    private void initContext() {
        if (contextWrapper == null) {
            // Both values are set only once, so a later attach reuses the first wrapper;
            // onAttach(Activity) checks that it belongs to the same activity.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the fix enabled, a detached fragment reports null like the base class instead of a
        // stale wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach(context) may call the Activity overload below, so initContext and inject
        // can be reached twice; both do their work only once.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = contextWrapper;
        // A wrapper left from an earlier attach must wrap this same activity, or the check fails
        // with the message shown.
        Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapping this fragment, not just the activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Gets the lazily created {@link FragmentComponentManager} which holds the
     * generated component.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check under the lock keeps racing callers from building two
                // managers; volatile publishes the result to the unlocked read.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Creates the {@link FragmentComponentManager} for this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Setting the flag before the call makes repeat or nested calls no-ops; the component
            // must implement BasketFragmentInjector or the cast fails.
            injected = true;
            ((BasketFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }
}
