/*
 * Base for the reset-password fragment that routes its context, layout inflater and view-model
 * factory through a Hilt fragment component and fills the subclass's fields on attach. The
 * component manager is built lazily under a lock. The context wrapper is built once from the host
 * context and then reused. Both onAttach overloads build the wrapper and then call inject, and the
 * injected flag turns the second of those calls into a no-op.
 */
package com.renvalio.authorization.ui.fragments.resetpassword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Base class for {@link ResetPasswordFragment} that sets up its Hilt injection. */
public abstract class Hilt_ResetPasswordFragment extends Fragment implements GeneratedComponentManager<Object> {

  /**
   * Built once by initContext and kept after that. onAttach(Activity) also reads it to reject an
   * attach from a different activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds the Hilt flag result taken when the wrapper is built. While it is false, getContext
   * returns null whenever the host context is gone.
   */
  private boolean hasBaseContext;

  /**
   * Volatile, so the unlocked null test in getComponentManager sees a manager that another thread
   * has fully built.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  Hilt_ResetPasswordFragment() {
    super();
    this.hasBaseContext = false;
  }

  Hilt_ResetPasswordFragment(int contentLayoutId) {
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
    // Reached only when a host context exists or the flag was recorded as true. The wrapper is
    // cached, so every later call returns the same object.
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the standard factory to Hilt, which returns the factory actually used for this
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
    // Views inflated through the returned inflater get a wrapper tied to this fragment rather than
    // the plain host context.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null test, taken inside the lock, stops two racing threads from each creating
        // a manager.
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
    // Both onAttach overloads call inject. The flag is set before the call, so an injection that
    // throws is not retried.
    if (!injected) {
      injected = true;
      ((ResetPasswordFragmentInjector) generatedComponent()).injectResetPasswordFragment((ResetPasswordFragment) UnsafeCasts.unsafeCast(this));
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
   * Set only by inject and never cleared, so a reattached fragment keeps its first injected
   * values.
   */
  private boolean injected = false;
}
