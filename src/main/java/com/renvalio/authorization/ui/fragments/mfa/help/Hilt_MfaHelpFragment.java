/*
 * Binds Hilt injection to MfaHelpFragment's attach lifecycle. Attaching wraps the host context
 * once. The component from a lazily built, lock-guarded manager then injects the MfaHelpFragment
 * subclass, and an injected flag ensures this happens only once per instance. The wrapper is
 * returned by getContext and used to clone the layout inflater, and onAttach(Activity) rejects
 * re-attachment to a different activity.
 */
package com.renvalio.authorization.ui.fragments.mfa.help;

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

public abstract class Hilt_MfaHelpFragment extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private boolean contextChecked;

  /**
   * Private lock object used only by getComponentManager, so outside code cannot contend for it.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_MfaHelpFragment() {
    this.contextChecked = false;
  }

  Hilt_MfaHelpFragment(int contentLayoutId) {
    super(contentLayoutId);
    this.contextChecked = false;
  }

  private void initializeContext() {
    if (componentContext == null) {
      // The null check makes this a one-time step; later attaches reuse the first wrapper and flag
      // value.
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
    // Example: called from a constructor, super.getContext() is null and contextChecked is still
    // false, so null comes back.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // Runs before the context and injection steps so super.getContext() is set; any forwarded
    // onAttach(Activity) call may already have done both.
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
    return new FragmentComponentManager(this);
  }

  // Injects the fragment's members through the generated component only once.
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag flips before inject, so when both onAttach overloads arrive only the first
      // injects.
      injected = true;
      ((MfaHelpFragmentComponent) generatedComponent()).inject((MfaHelpFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // No-ops after the first attach because the wrapper already exists.
    initializeContext();
    injectIfNeeded();
  }
}
