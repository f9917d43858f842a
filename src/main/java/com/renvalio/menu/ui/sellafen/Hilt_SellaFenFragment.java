/*
 * Attaching first wraps the host context in a FragmentComponentManager wrapper, and then
 * injectIfNecessary casts the generated component to SellaFenInjector and injects this instance
 * once. That component comes from a manager built lazily under componentLock. generatedComponent,
 * the view-model factory and the inflater wrapper all reach it through componentManager.
 * getContext returns the wrapper rather than the raw host context. It returns null only when the
 * base context is gone and the fix flag is not disabled.
 */
package com.renvalio.menu.ui.sellafen;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for SellaFenFragment that links it to a Hilt fragment component and injects its
 * members on first attach.
 */
public abstract class Hilt_SellaFenFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Volatile for safe publication in the double-checked creation below.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean contextInjected = false;
    private final Object componentLock = new Object();
    /**
     * Guards injectIfNecessary and is never reset, so an instance is injected at most once in its
     * life.
     */
    private boolean injected = false;

    Hilt_SellaFenFragment() {
    }

    private void injectContextIfNeeded() {
        if (contextWrapper == null) {
            // Only the first call builds a wrapper; afterwards it stays fixed to the context seen
            // at that time.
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
        // Hands Hilt the default factory to combine with its own view-model support for this
        // fragment.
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
        // Inflation goes through a clone whose context is a component-aware wrapper around the
        // inflater.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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
            injected = true;
            ((SellaFenInjector) this.generatedComponent()).inject(((SellaFenFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Guards against a retained fragment: a second attach to a different activity fails this
        // check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContextIfNeeded();
        injectIfNecessary();
    }
}
