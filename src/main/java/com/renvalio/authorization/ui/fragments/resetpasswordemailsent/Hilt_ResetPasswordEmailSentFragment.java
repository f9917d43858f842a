/*
 * Base for the email-sent fragment that ties its context, inflater and view-model factory to a
 * Hilt fragment component and injects the subclass once it is attached. getComponentManager
 * creates the manager on first use under componentLock. initContext creates the context wrapper
 * from the host context the first time it runs, and getContext and onAttach then reuse it. Either
 * onAttach overload runs initContext and then inject, and the injected flag makes the second
 * overload's call do nothing.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordemailsent;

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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for {@link ResetPasswordEmailSentFragment} that sets up its Hilt injection.
 */
public abstract class Hilt_ResetPasswordEmailSentFragment extends Fragment implements GeneratedComponentManager<Object> {

  /**
   * Created by the first initContext call and never replaced. onAttach(Activity) compares its
   * activity with a newly supplied one.
   */
  private ContextWrapper contextWrapper;

  /**
   * Copied from the Hilt flag check when the wrapper is created. While false, getContext yields
   * null once the host context is null.
   */
  private boolean hasBaseContext;

  /**
   * Volatile so that a manager published inside the lock is seen fully built by the unlocked
   * check.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  Hilt_ResetPasswordEmailSentFragment() {
    super();
    this.hasBaseContext = false;
  }

  Hilt_ResetPasswordEmailSentFragment(int contentLayoutId) {
    super(contentLayoutId);
    this.hasBaseContext = false;
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a host context the wrapper is only handed out when the flag allows it.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    // Runs only when a host context exists or the recorded flag is true. The wrapper is built at
    // most once and then returned each time.
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the fragment's standard factory to Hilt, which returns the factory used for this
    // fragment's view models.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflating through this clone gives views a wrapper bound to this fragment instead of the
    // bare host context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked inside the lock, so two threads racing past the outer check still create only
        // one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden if a different component manager
   * is required.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  protected void inject() {
    // Guards the double call from the two onAttach overloads. The flag is set first, so an
    // injection that throws is not attempted again.
    if (!injected) {
      injected = true;
      ((ResetPasswordEmailSentFragmentInjector) generatedComponent()).injectResetPasswordEmailSentFragment((ResetPasswordEmailSentFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must come from the same activity as the existing context wrapper.
    Preconditions.checkState(
        contextWrapper == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");

    initContext();
    inject();
  }

  /**
   * Never reset, so a fragment attached again later is not reinjected.
   */
  private boolean injected = false;
}
