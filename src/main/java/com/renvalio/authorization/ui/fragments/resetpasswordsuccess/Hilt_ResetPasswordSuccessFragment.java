/*
 * Base for the success fragment that connects its context, inflater and view-model factory to a
 * Hilt fragment component and injects the subclass when attached. getComponentManager builds the
 * manager once under componentLock. initContext builds the context wrapper from the host context
 * on first call, and later calls reuse it. Either onAttach overload calls initContext and then
 * inject, and the injected flag ensures the component's injection method runs once.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordsuccess;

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

/** Base class for {@link ResetPasswordSuccessFragment} that sets up its Hilt injection. */
public abstract class Hilt_ResetPasswordSuccessFragment extends Fragment implements GeneratedComponentManager<Object> {

  /**
   * Built by the first initContext call and then kept. onAttach(Activity) checks any new activity
   * against it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds the Hilt flag read at wrapper creation. While false, getContext returns null whenever
   * the host context is null.
   */
  private boolean hasBaseContext;

  /**
   * Volatile so the unlocked read in getComponentManager cannot observe a partly built manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  Hilt_ResetPasswordSuccessFragment() {
    super();
    this.hasBaseContext = false;
  }

  Hilt_ResetPasswordSuccessFragment(int contentLayoutId) {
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
    // Reached with a live host context or a recorded true flag. The wrapper built here is cached
    // and returned on every later call.
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Gives the standard factory to Hilt, which returns the factory this fragment uses for its
    // view models.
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
    // The clone carries a wrapper tied to this fragment, so views it inflates do not see only the
    // host context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under the lock, so racing threads produce a single manager.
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
    // Absorbs the second call from the other onAttach overload. The flag is set first, so an
    // injection that throws is never repeated.
    if (!injected) {
      injected = true;
      ((ResetPasswordSuccessFragmentInjector) generatedComponent()).injectResetPasswordSuccessFragment((ResetPasswordSuccessFragment) UnsafeCasts.unsafeCast(this));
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
   * Never reset, so the fields injected on first attach stay in place across later attaches.
   */
  private boolean injected = false;
}
