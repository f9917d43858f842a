/*
 * Injects CashbackDetailsBottomSheetFragment through Hilt's FragmentComponentManager, on top of
 * SmoothBottomSheetDialogFragment. Either onAttach overload wraps the host context once and then
 * injects once through the component cast to CashbackDetailsBottomSheetFragmentInjector. A manager
 * created lazily under a lock backs generatedComponent, inject and the view model factory.
 * getContext and onGetLayoutInflater return wrapped contexts instead of the raw host context.
 */
package com.renvalio.menu.ui;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.renvalio.widgets.SmoothBottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base class that wraps the context and injects CashbackDetailsBottomSheetFragment when it is attached.
public abstract class Hilt_CashbackDetailsBottomSheetFragment extends SmoothBottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Built at most once under componentManagerLock; volatile so the unlocked read sees a complete
     * object.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private ContextWrapper componentContext;

    private boolean disableGetContextFix = false;

    /**
     * Does nothing once a wrapper exists, so the wrapper and the flag both come from the first
     * host context seen.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the unlocked read skips the lock after creation; the inner check
     * stops a second creation by a thread that waited.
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

    @Override
    public Context getContext() {
        // When detached, a cached wrapper is returned only if FragmentGetContextFix said so when it
        // was built.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Attached, or detached with the flag true: build the wrapper on first use, otherwise
        // return the earlier one.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt receives the superclass default factory as the base that the returned factory
        // builds on.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Flag goes up before injection, so repeat calls skip it; the cast throws
            // ClassCastException unless the component implements
            // CashbackDetailsBottomSheetFragmentInjector.
            injected = true;
            ((CashbackDetailsBottomSheetFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Super runs first so a host context exists; if both overloads fire for one attach, the
        // second call finds everything set and does nothing.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // Captured before initializeComponentContext so the check sees an earlier attach's
        // wrapper: null passes, a wrapper for another activity fails the precondition.
        final ContextWrapper wrappedContext = componentContext;
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the superclass inflater into a wrapper built from it and this fragment, so
        // inflated views get that context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }
}
