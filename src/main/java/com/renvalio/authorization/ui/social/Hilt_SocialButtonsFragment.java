/*
 * Supplies SocialButtonsFragment with its injected dependencies. When the fragment attaches, it
 * wraps the host context and asks the fragment's Hilt component to inject the fragment once. Both
 * onAttach overloads call initContext before inject, so the wrapper exists before injected code
 * reads getContext. componentManager builds the FragmentComponentManager lazily under a lock, and
 * generatedComponent and inject share that manager. getContext and onGetLayoutInflater hand out
 * Hilt context wrappers, so views inflated through them can be injected from this fragment's
 * component.
 */
package com.renvalio.authorization.ui.social;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_SocialButtonsFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by initContext from the base context and kept afterwards, even if the base
     * context later changes.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManagerInstance;

    /**
     * Set by initContext to whether the get-context fix is disabled for the base context; when
     * true, getContext still returns the wrapper after super.getContext() becomes null.
     */
    private boolean isHiltContext = false;

    private final Object componentLock = new Object();

    /**
     * The framework's onAttach(Context) can dispatch to onAttach(Activity), and both overloads
     * call inject; this flag keeps field injection to a single run.
     */
    private boolean injected = false;

    Hilt_SocialButtonsFragment() {
    }

    /**
     * Does nothing once the wrapper exists, so the first attach fixes both the wrapper and the
     * flag for the fragment's lifetime.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix
                    .isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null, so this returns null. It returns the earlier
        // wrapper only if dagger.hilt.android.flags.FragmentGetContextFix.a accepted the context it was built from.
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
        // Clones the inflater over a wrapper of itself so layouts inflated for this fragment
        // resolve through the fragment's component.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    /**
     * Double-checked locking: the volatile read skips the lock after creation, and the second null
     * check stops two threads from both creating a manager.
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
     * The flag is set before the injector call, so a call that throws is not retried by later
     * attaches.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SocialButtonsFragmentInjector) generatedComponent())
                    .injectSocialButtonsFragment((SocialButtonsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment must not be attached again to a different activity.
        ContextWrapper wrappedContext = componentContext;
        // Passes on first attach, when no wrapper exists yet, or when the wrapper's activity is
        // this same activity; reattaching to a different activity throws IllegalStateException.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initContext();
        inject();
    }
}
