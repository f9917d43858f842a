/*
 * Extends SmoothBottomSheetDialogFragment so the error bottom sheet gets Hilt injection: each
 * onAttach overload builds a context wrapper around the host context once and then calls inject,
 * whose flag limits component injection to one call per instance. The component manager behind
 * generatedComponent is created lazily under a lock. getContext and onGetLayoutInflater return
 * wrapped contexts so views the sheet inflates resolve dependencies from the fragment's component,
 * and the default ViewModel factory is replaced by Hilt's fragment factory.
 */
package com.renvalio.menu.valvivan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

import com.renvalio.widgets.SmoothBottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for ValviVanErrorBottomSheetFragment. It injects the fragment's members through a
 * FragmentComponentManager when the fragment attaches.
 */
public abstract class Hilt_ValviVanErrorBottomSheetFragment extends SmoothBottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableContextWrapping;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    /**
     * Only sets up the lock and the injected flag; nothing is injected until the fragment
     * attaches.
     */
    public Hilt_ValviVanErrorBottomSheetFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unsynchronized read skips the lock once the volatile field
        // is set, and the second read inside the lock stops two threads from each creating a
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Subclasses can override this to supply a different manager; it is called at most once, from
     * getComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            this.injected = true;
            ((ValviVanErrorBottomSheetFragmentInjector) generatedComponent()).inject((ValviVanErrorBottomSheetFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null when detached and the context fix is active; with the fix disabled, the
        // wrapper from the last attach is returned even after detach.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }

        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Re-attaching while a wrapper is cached, with an activity other than the one that wrapper
        // holds, fails this check rather than injecting against a stale context.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
