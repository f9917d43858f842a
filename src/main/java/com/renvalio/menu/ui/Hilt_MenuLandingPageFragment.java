/*
 * Supplies MenuLandingPageFragment with Hilt injection. Attaching builds a context wrapper from
 * the host, creates a FragmentComponentManager on first use, and passes the fragment to the
 * generated component as a MenuLandingPageFragmentInjector. Contexts handed out by getContext and
 * by the layout inflater belong to this fragment's component, and ViewModels use Hilt's factory
 * over the default one.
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

public abstract class Hilt_MenuLandingPageFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Created at most once, from the context present at first attach, and never cleared.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Not an injection marker: it records isFragmentGetContextFixDisabled for the first attached
   * context, while injected2 tracks injection.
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
    // Once detached, this returns null if the flag is false, or the wrapper kept from the earlier
    // attach if it is true.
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
    // super must run first, since the wrapper is built from super.getContext(), which is null
    // until the fragment is attached.
    super.onAttach( context );
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach( activity );
        ContextWrapper wrappedContext = componentContext;
        // The check passes on the first call, when no wrapper exists yet, and on repeat calls from
        // the same activity.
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
    // The unlocked read skips the lock once the manager is set; the locked re-check stops two
    // threads from each building a manager.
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
            MenuLandingPageFragmentInjector injector = ((MenuLandingPageFragmentInjector) generatedComponent());
    injector.inject((MenuLandingPageFragment) UnsafeCasts.unsafeCast( this ));
        }
    }
    private boolean injected2 = false;

  Hilt_MenuLandingPageFragment() {
  }
}
