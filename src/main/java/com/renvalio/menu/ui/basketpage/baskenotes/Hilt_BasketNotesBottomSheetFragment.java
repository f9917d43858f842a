/*
 * Bottom-sheet dialog fragment base that ties dependency injection into the fragment lifecycle.
 * Either onAttach overload first wraps the host context in a component-aware ContextWrapper, then
 * injects once through the component, cast to BasketNotesBottomSheetFragmentInjector. The lazily
 * built component manager serves generatedComponent and injection, while getContext and
 * onGetLayoutInflater hand out wrapped contexts that reach the same component. The
 * componentContext null check and the injected flag make repeated attach calls do the setup once.
 */
package com.renvalio.menu.ui.basketpage.baskenotes;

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

public abstract class Hilt_BasketNotesBottomSheetFragment extends BottomSheetDialogFragment implements
        GeneratedComponentManager<Object> {
    /**
     * Built once and never cleared, so it stays bound to the first host context even after detach.
     */
    private ContextWrapper componentContext;

    /**
     * Read from FragmentGetContextFix when the wrapper is built; while true, getContext returns
     * the wrapper even once super.getContext() is null.
     */
    private boolean contextFixFlag;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    Hilt_BasketNotesBottomSheetFragment() {
        super();
        contextFixFlag = false;
    }

    private void initializeContext() {
        if (componentContext == null) {
            // Uses super.getContext(), since the overridden getContext calls back into this method
            // and would recurse.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null before attach unless contextFixFlag is set.
        if (super.getContext() == null && !contextFixFlag) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper so views inflated here resolve this fragment's
        // component from their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // The second check under the lock stops two threads from each building a manager;
            // volatile makes the unlocked read see a finished one.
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
            // Set before inject runs, so a re-entrant call is ignored and a failing inject is not
            // retried.
            injected = true;
            ((BasketNotesBottomSheetFragmentInjector) generatedComponent()).inject(
                    (BasketNotesBottomSheetFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A second attach to another activity fails here, because the wrapper keeps its first
        // host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        injectIfNecessary();
    }
}
