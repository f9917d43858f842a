/*
 * Connects Hilt injection to MfaFragment's attach path. When attached, it wraps the host context
 * once and fetches the component from a manager created lazily under a lock. It then injects the
 * MfaFragment subclass a single time, guarded by the injected flag. That same wrapper backs
 * getContext and the cloned layout inflater, while view models are built through Hilt's fragment
 * factory around the default one.
 */
package com.renvalio.authorization.ui.fragments.mfa;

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

public abstract class Hilt_MfaFragment extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private boolean contextChecked;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_MfaFragment() {
    this.contextChecked = false;
  }

  Hilt_MfaFragment(int contentLayoutId) {
    // The layout id goes to the AndroidX Fragment constructor, which inflates that layout as the
    // fragment's view.
    super(contentLayoutId);
    this.contextChecked = false;
  }

  private void initializeContext() {
    if (componentContext == null) {
      // Must run after super.onAttach, since the wrapper is built from the host context returned
      // by super.getContext.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the fragment's own default factory, passed in as the delegate, so view model creation
    // goes through Hilt.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    // Protected so a subclass can supply a different manager; getComponentManager calls it at most
    // once per fragment.
    return new FragmentComponentManager(this);
  }

  // Injects the fragment's members through the generated component only once.
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((MfaFragmentComponent) generatedComponent()).inject((MfaFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Snapshot of the wrapper from any earlier attach; null on a first attach, which always passes
    // the check below.
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeContext();
    injectIfNeeded();
  }
}
