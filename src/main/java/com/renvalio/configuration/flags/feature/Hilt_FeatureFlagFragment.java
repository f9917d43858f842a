/*
 * Supplies FeatureFlagFragment, a PreferenceFragmentCompat, with its injected dependencies. On
 * attach it wraps the host context once, then asks the fragment component, built lazily and at
 * most once by componentManager, to inject the fragment. Each onAttach overload calls initContext
 * before inject, and the injected flag stops the second overload from injecting again. getContext
 * returns the wrapper, and onGetLayoutInflater clones the inflater over a wrapper, so views
 * inflated here can be injected from this fragment's component.
 */
package com.renvalio.configuration.flags.feature;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_FeatureFlagFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    /**
     * Created on first initContext and never replaced, so it stays tied to the first base context.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManagerInstance;

    /**
     * Records whether the get-context fix is disabled for the base context; when true, getContext
     * returns the wrapper even after super.getContext() is null.
     */
    private boolean isHiltContext = false;

    private final Object componentLock = new Object();

    /**
     * onAttach(Context) can reach onAttach(Activity) through the framework, and both call inject,
     * so this flag limits injection to one run.
     */
    private boolean injected = false;

    /**
     * Runs its body only while no wrapper exists, so later calls keep the first wrapper and flag.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix
                    .isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Checks the volatile field without locking, then rechecks under componentLock, so concurrent
     * first callers share one manager.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The flag is set before the injector call, so a throwing injection is not retried.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((FeatureFlagFragmentInjector) generatedComponent())
                    .injectFeatureFlagFragment((FeatureFlagFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null before attach, unless FragmentGetContextFix is disabled for the context the
        // wrapper was built from.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(bundle);
        // Wrapping the inflater's own context lets preference and other views inflated here
        // resolve through this fragment's component.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment must not be attached again to a different activity.
        ContextWrapper wrappedContext = componentContext;
        // Accepts a first attach, when no wrapper exists yet, or a reattach to the same activity;
        // a different activity throws IllegalStateException with this message.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContext();
        inject();
    }
}
