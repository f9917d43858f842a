/*
 * Injects ArticleViewerFragment and gives it a context tied to its component. On attach,
 * ensureComponentContext wraps the host context once with FragmentComponentManager.
 * _injectIfNecessary then casts the lazily created component to ArticleViewerFragmentInjector and
 * injects the subclass. getContext and onGetLayoutInflater hand out that wrapper. Both onAttach
 * overloads run the same steps, and the injected flag keeps injection to a single run.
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

public abstract class Hilt_ArticleViewerFragment extends Fragment implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Set from FragmentGetContextFix when the wrapper is first built; when true, getContext keeps
   * returning the cached wrapper after the host context is gone.
   */
  private boolean contextDelegated = false;

  Hilt_ArticleViewerFragment() {
  }

  private void ensureComponentContext() {
    if (this.componentContext == null) {
      // Uses super.getContext() because the overridden getContext calls this method.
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
    // Example: after detach, super.getContext() is null; with contextDelegated false this returns
    // null, and with it true the wrapper built at attach time is returned.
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
    super.onAttach(context);
    ensureComponentContext();

    _injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapper gives views inflated through this inflater a context tied to the
    // fragment's component instead of the plain host context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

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
    if (!injected) {
      injected = true;
      ArticleViewerFragmentInjector injector = ((ArticleViewerFragmentInjector) generatedComponent());
      ArticleViewerFragment self = UnsafeCasts.unsafeCast(this);
      injector.inject(self);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // componentContext is never reset, so on a later attach the wrapper's activity must be the new
    // one; a different activity throws IllegalStateException with this message.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    _injectIfNecessary();
  }
}
