/*
 * Base for a dialog fragment that takes part in Dagger Hilt injection. On attach it wraps the host
 * context in a fragment-scoped ContextWrapper and injects the fragment's members at most once,
 * through the ProductDetailsDescriptionComponent taken from a lazily built
 * FragmentComponentManager. getContext returns that wrapper instead of the raw context. Layout
 * inflaters are cloned onto a wrapper so that inflated views see the same scope. The default
 * ViewModel factory is routed through Hilt's fragment factory, with the superclass factory passed
 * in as the base.
 */
package com.renvalio.menu.ui.pdpdescription;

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

public abstract class Hilt_ProductDetailsDescriptionFragment extends DialogFragment
    implements GeneratedComponentManager<Object> {

  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  /**
   * Set only when the wrapper is created. When true, getContext keeps returning the wrapper even
   * after the fragment's own context has become null.
   */
  private boolean hasBaseContext = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ProductDetailsDescriptionFragment() {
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
    // The first attach passes because no wrapper exists yet. A later attach to a different
    // activity makes this check throw IllegalArgumentException.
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
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check stops two threads from each creating a manager.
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
      // The flag is set before inject runs, so a failing inject is not retried on a later attach.
      injected = true;
      ((ProductDetailsDescriptionComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
