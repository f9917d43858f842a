/*
 * Injects the change-password fragment once, through a Hilt component, and gives it a context
 * wrapper tied to that component. Both onAttach overloads build the wrapper, then call
 * injectIfNecessary. That obtains the component from a lazily created FragmentComponentManager and
 * casts it to ChangePasswordFragmentComponent. The wrapper serves getContext and the layout
 * inflater.
 */
package com.renvalio.account.changepassword;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.renvalio.account.BaseAccountFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ChangePasswordFragment extends BaseAccountFragment implements GeneratedComponentManager<Object> {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_ChangePasswordFragment() {
    super();
  }

  /**
   * Runs its body only while componentContext is null, so repeated attaches reuse the wrapper and
   * hasBaseContext is read from the first base context only.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private ContextWrapper componentContext;

  private boolean hasBaseContext;

  /**
   * Returns the component manager, creating it once under the lock.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked creation: the unlocked read skips the lock once the manager exists, and the
    // locked re-read stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // Marked before the call, so whichever onAttach runs second finds injected true and does
      // nothing. The cast to ChangePasswordFragment only holds when this object is that subclass.
      injected = true;
      ((ChangePasswordFragmentComponent) generatedComponent()).injectChangePasswordFragment(
        (ChangePasswordFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Null is returned only when the base context is gone and the flag stored at first init is
    // false. In every other case the cached wrapper comes back.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory through Hilt's DefaultViewModelFactories, so view
    // models created by default come through the fragment's component.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.wrapFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment must not be attached again to a different activity.
    final ContextWrapper componentContext = this.componentContext;
    // A first attach has no wrapper and passes. A reattach must resolve the stored wrapper to the
    // very same activity object, otherwise checkState fails.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    injectIfNecessary();
  }
}
