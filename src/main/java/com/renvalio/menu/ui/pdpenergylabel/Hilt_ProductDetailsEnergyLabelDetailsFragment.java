/*
 * Base for the energy-label dialog fragment that hooks it into Dagger Hilt. Attaching wraps the
 * host context in a fragment-scoped ContextWrapper and calls injectOnce. injectOnce casts the
 * lazily created component to ProductDetailsEnergyLabelDetailsComponent and injects this fragment
 * at most once. getContext exposes the wrapper rather than the base context. onGetLayoutInflater
 * clones the inflater onto a wrapper, so views inflated from it resolve the same scope.
 * getDefaultViewModelProviderFactory delegates to Hilt's fragment factory, with the superclass
 * factory as the base.
 */
package com.renvalio.menu.ui.pdpenergylabel;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ProductDetailsEnergyLabelDetailsFragment extends DialogFragment
    implements GeneratedComponentManager<Object> {

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  /**
   * Captured only when the wrapper is first built. When true, getContext still returns the old
   * wrapper once the base context is null.
   */
  private boolean hasBaseContext = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ProductDetailsEnergyLabelDetailsFragment() {
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before any attach the wrapper does not exist and this flag is false, so callers get null
    // here.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A null wrapper means this is the first attach. Otherwise the new activity must be the one
    // the wrapper was built for, or IllegalArgumentException is thrown.
    Preconditions.checkArgument(wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // The volatile read avoids locking once the manager exists. The re-check inside the lock keeps
    // creation to a single instance under concurrent calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void injectOnce() {
    if (!injected) {
      // Marking the fragment before calling inject means an exception from inject leaves it
      // marked, and it is not injected again.
      injected = true;
      ((ProductDetailsEnergyLabelDetailsComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
