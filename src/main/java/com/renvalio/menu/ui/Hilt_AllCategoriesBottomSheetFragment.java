/*
 * Injects AllCategoriesBottomSheetFragment through Hilt's FragmentComponentManager, on top of
 * SmoothBottomSheetDialogFragment. Attaching builds one context wrapper from the host context,
 * then injects once through the component cast to AllCategoriesBottomSheetFragmentInjector. The
 * manager is created lazily under a lock and shared by generatedComponent, inject and the view
 * model factory. getContext and onGetLayoutInflater hand out wrapped contexts rather than the raw
 * host context.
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

// Base class that wraps the context and injects AllCategoriesBottomSheetFragment when it is attached.
public abstract class Hilt_AllCategoriesBottomSheetFragment extends SmoothBottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Created once by getComponentManager; volatile so the unlocked read there sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private ContextWrapper componentContext;

    private boolean disableGetContextFix = false;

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
     * replacing a manager another thread already stored.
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
        // After detach, the cached wrapper is returned only when FragmentGetContextFix reported true
        // at wrapping time.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Attached, or detached with the flag true: build the wrapper on first use, otherwise
        // return the one cached earlier.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed to Hilt as the base the returned factory builds
        // on.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so repeat calls skip injection; the cast throws
            // ClassCastException if the component does not implement
            // AllCategoriesBottomSheetFragmentInjector.
            injected = true;
            ((AllCategoriesBottomSheetFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Super runs first so the host context exists when the wrapper is built; if both overloads run
     * for one attach, the second finds the wrapper and flag set and does nothing.
     */
    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // Read before initializeComponentContext so the check sees a wrapper from an earlier
        // attach: null passes, otherwise its activity must be this one or the precondition fails.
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
