/*
 * Base for the expired-link fragment that links its context, layout inflater and view-model
 * factory to a Hilt fragment component and injects the subclass on attach. The component manager
 * is made lazily with double-checked locking. The context wrapper is made once from the host
 * context and reused afterwards. Each onAttach overload first ensures the wrapper and then calls
 * inject, and the injected flag keeps injection to a single run.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired;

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

/** Base class for {@link ResetPasswordExpiredFragment} that sets up its Hilt injection. */
public abstract class Hilt_ResetPasswordExpiredFragment extends Fragment implements GeneratedComponentManager<Object> {

  /**
   * Set on the first initContext call and kept from then on. onAttach(Activity) uses it to refuse
   * a different activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Stores the Hilt flag result read when the wrapper is made. While false, getContext returns
   * null if the host context is null.
   */
  private boolean hasBaseContext;

  /**
   * Volatile, so a thread seeing a non-null value through the unlocked check also sees the
   * manager's built state.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  Hilt_ResetPasswordExpiredFragment() {
    super();
    this.hasBaseContext = false;
  }

  Hilt_ResetPasswordExpiredFragment(int contentLayoutId) {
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
    // Reached only with a live host context or a recorded true flag. The cached wrapper is
    // returned, so callers always receive the same instance.
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the standard factory to Hilt, which returns the factory used to build this fragment's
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
    // Views inflated with the returned inflater see a wrapper bound to this fragment rather than
    // the host context alone.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The repeat null test inside the lock keeps two concurrent callers from each constructing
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
    // Both onAttach overloads reach here. Setting the flag before the call means an injection that
    // throws is not tried a second time.
    if (!injected) {
      injected = true;
      ((ResetPasswordExpiredFragmentInjector) generatedComponent()).injectResetPasswordExpiredFragment((ResetPasswordExpiredFragment) UnsafeCasts.unsafeCast(this));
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
   * Never cleared, so reattaching the fragment does not inject it again.
   */
  private boolean injected = false;
}
