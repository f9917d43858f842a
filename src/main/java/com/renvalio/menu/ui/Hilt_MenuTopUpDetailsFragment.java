/*
 * Gives MenuTopUpDetailsFragment Hilt injection. On attach the host context is wrapped, a
 * FragmentComponentManager is created once under a lock, and the fragment is handed to the
 * generated component cast to MenuTopUpDetailsFragmentInjector. getContext, layout inflation and
 * ViewModel creation all go through this fragment's component instead of the plain host.
 */
package com.renvalio.menu.ui;

import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_MenuTopUpDetailsFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Wrapper made from the first attached context and reused; nothing resets it.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stores the result of isFragmentGetContextFixDisabled, taken when the wrapper is built;
   * injection itself is guarded by injected2.
   */
  private boolean injected = false;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager( this );
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper( super.getContext(), this );
      injected = FragmentGetContextFix.isFragmentGetContextFixDisabled( super.getContext() );
    }
  }

  @Override
  public Context getContext() {
    // After detach with the flag false, the result is null; with it true, the stale wrapper comes
    // back because componentContext is already set.
    if (super.getContext() == null && !injected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is given the base default factory to build on.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory( this, super.getDefaultViewModelProviderFactory() );
  }

  @Override
  public void onAttach(Context context) {
    // When the host is an activity, this super call reaches onAttach(Activity), which injects; the
    // inject call below is then a no-op.
    super.onAttach( context );
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach( activity );
        ContextWrapper wrappedContext = componentContext;
        dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity( wrappedContext ) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater( savedInstanceState );
    return inflater.cloneInContext( FragmentComponentManager.createContextWrapper(inflater, this) );
  }

  public final FragmentComponentManager componentManager() {
    // Volatile plus the second null check under the lock ensure a single manager is built, even
    // with concurrent callers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected2) {
            injected2 = true;
            MenuTopUpDetailsFragmentInjector injector = ((MenuTopUpDetailsFragmentInjector) generatedComponent());
    injector.inject((MenuTopUpDetailsFragment) UnsafeCasts.unsafeCast( this ));
        }
    }
    private boolean injected2 = false;

  /**
   * Package-private constructor: only subclasses in this package can extend it.
   */
  Hilt_MenuTopUpDetailsFragment() {
  }
}
