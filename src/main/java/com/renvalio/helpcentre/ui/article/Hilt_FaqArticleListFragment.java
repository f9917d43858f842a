/*
 * Injects FaqArticleListFragment and gives it a component-aware context. Either onAttach overload
 * builds a ContextWrapper over the host context once and then injects. Injection casts the
 * component from a lazily created FragmentComponentManager to FaqArticleListFragmentInjector.
 * getContext and the layout inflater return that wrapper, and onAttach(Activity) rejects
 * reattaching to a different activity.
 */
package com.renvalio.helpcentre.ui.article;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_FaqArticleListFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Built once from the first host context and kept for the fragment's lifetime; getContext and
   * the attach check in onAttach(Activity) both read it.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private boolean contextDelegated = false;

  Hilt_FaqArticleListFragment() {
  }

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextDelegated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return _getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextDelegated) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory
    ());
  }

  @Override
  public void onAttach(Context context) {
    // Fragment.onAttach(Context) forwards to onAttach(Activity) when the host has an activity, so
    // that override has usually already built the context and injected; these calls then do
    // nothing.
    super.onAttach(context);
    ensureComponentContext();

    _injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Lazily builds the component manager once; the volatile field and the second null check inside
   * the lock keep concurrent first calls from creating two.
   */
  public final FragmentComponentManager _getComponentManager() {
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

  protected void _injectIfNecessary() {
    // The flag is set before inject runs, so the two onAttach paths together inject at most once
    // per fragment instance.
    if (!injected) {
      injected = true;
      FaqArticleListFragmentInjector injector = ((FaqArticleListFragmentInjector) generatedComponent());
      FaqArticleListFragment self = UnsafeCasts.unsafeCast(this);
      injector.inject(self);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    _injectIfNecessary();
  }
}
