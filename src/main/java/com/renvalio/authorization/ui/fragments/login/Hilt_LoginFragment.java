package com.renvalio.authorization.ui.fragments.login;

import aa1.b_2;
import aa1.c_2;
import aa1.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base for the fragment; the context wrapper, component manager and injection are each
 * created at most once per instance.
 */
public abstract class Hilt_LoginFragment extends Fragment implements b_2 {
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
    // The first host context is wrapped once, and later calls reuse that wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = u91.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object Z() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach this returns null instead of wrapping a null context; after contextChecked is
    // set, the cached wrapper survives detach.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return x91.a_2.b(this, super.getDefaultViewModelProviderFactory());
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
    // Double-checked locking: volatile publishes the manager safely, and the lock allows only one
    // creation.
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
    // Setting the flag before inject stops a re-entrant call from injecting a second time.
    if (!injected) {
      injected = true;
      ((LoginFragmentComponent) Z()).inject((LoginFragment) d_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // The condition fails only if the cached wrapper's activity differs from the activity now
    // attaching.
    c_2.d(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeContext();
    injectIfNeeded();
  }
}
