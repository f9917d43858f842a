/*
 * Attaches Hilt injection to the login fragment's lifecycle. The first onAttach builds a wrapper
 * around the host context. It then injects the LoginFragment subclass through the component from a
 * lazily created, lock-guarded manager. getContext and the cloned layout inflater hand out that
 * wrapper, view models come from Hilt's fragment factory, and an injected flag keeps the two
 * onAttach overloads from injecting twice.
 */
package com.renvalio.authorization.ui.fragments.login;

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

public abstract class Hilt_LoginFragment extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private boolean contextChecked;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_LoginFragment() {
    this.contextChecked = false;
  }

  Hilt_LoginFragment(int contentLayoutId) {
    super(contentLayoutId);
    this.contextChecked = false;
  }

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Computed only alongside the first wrapper; true lets getContext keep returning the wrapper
      // after the host context is gone.
      contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach the host context is null, so callers get null here rather than triggering
    // wrapper creation.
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
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapper makes views inflated by this fragment see the Hilt-aware context
    // instead of the plain host one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the lock is taken only while no manager exists yet, and the second
    // check stops two threads each creating one.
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
      // Set before inject so a second onAttach call skips it.
      injected = true;
      ((LoginFragmentComponent) generatedComponent()).inject((LoginFragment) UnsafeCasts.unsafeCast(this));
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
    initializeContext();
    injectIfNeeded();
  }
}
