/*
 * Each attach callback wraps the host context with a FragmentComponentManager wrapper and then
 * calls injectIfNecessary. That method casts the lazily built component to SelvoLinInjector and
 * injects this fragment once. The manager is created on first use of componentManager under
 * componentLock. generatedComponent, the view-model factory and the inflater wrapper therefore
 * share one component per fragment instance.
 */
package com.renvalio.menu.ui.basketpage.selvolin;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for SelvoLinBottomSheetFragment that links it to a Hilt fragment component and
 * injects its members on first attach.
 */
public abstract class Hilt_SelvoLinBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Read without the lock on the fast path; volatile makes the double-checked creation publish
     * the finished object.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Copies the get-context fix flag when the wrapper is built; when true, getContext returns the
     * wrapper even once the base context is null.
     */
    private boolean contextInjected = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    Hilt_SelvoLinBottomSheetFragment() {
    }


    private void injectContextIfNeeded() {
        if (contextWrapper == null) {
            // Built once; later attaches reuse the first wrapper, which is why onAttach(Activity)
            // checks that it still points to the same activity.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        injectContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models can be created for this fragment, passing
        // the default factory in as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectContextIfNeeded();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater,  this));
    }


    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag flips first, so when both onAttach overloads fire during one attach,
            // injection still runs only once.
            injected = true;
            ((SelvoLinInjector) generatedComponent()).inject(((SelvoLinBottomSheetFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws with the given message when an earlier wrapper belongs to another activity, as
        // for a retained fragment re-attached to a new host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContextIfNeeded();
        injectIfNecessary();
    }
}
