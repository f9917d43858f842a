/*
 * Wires MenuCategoryFragment into a Hilt component. Attaching wraps the host context, builds a
 * FragmentComponentManager once, and passes the fragment to the component cast as
 * MenuCategoryFragmentInjector. getContext, the layout inflater and the default ViewModel factory
 * all route through this fragment's component.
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

public abstract class Hilt_MenuCategoryFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Despite the name, this is set from the getContext fix flag when the wrapper is first built;
   * true keeps getContext returning the wrapper after detach.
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
    // Before attach, super.getContext() is null and injected is false, so this returns null; while
    // attached it returns the same wrapper every time.
    if (super.getContext() == null && !injected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory( this, super.getDefaultViewModelProviderFactory() );
  }

  @Override
  public void onAttach(Context context) {
    // With an activity host, the base call dispatches to onAttach(Activity), which injects first;
    // the two calls below then find the work already done.
    super.onAttach( context );
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach( activity );
        ContextWrapper wrappedContext = componentContext;
        // A second attach to a different activity fails here instead of reusing a wrapper bound to
        // the old one.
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
    // Double-checked locking; the volatile field makes a manager built on one thread visible to
    // other threads.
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
            // Throws ClassCastException if the component does not implement
            // MenuCategoryFragmentInjector; injected2 is set first, so a failed attempt is not
            // retried.
            MenuCategoryFragmentInjector injector = ((MenuCategoryFragmentInjector) generatedComponent());
    injector.inject((MenuCategoryFragment) UnsafeCasts.unsafeCast( this ));
        }
    }
    private boolean injected2 = false;

  Hilt_MenuCategoryFragment() {
  }
}
