/*
 * Adds Hilt injection to MenuSearchFragment. The host context is wrapped at attach time, one
 * FragmentComponentManager is built lazily, and the fragment is passed to the generated component
 * cast to MenuSearchFragmentInjector. getContext and the fragment's layout inflater expose the
 * wrapper rather than the raw host context, and the ViewModel factory comes from Hilt layered over
 * the default one.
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

public abstract class Hilt_MenuSearchFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Built on the first initializeComponentContext call and kept for the fragment's lifetime.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Holds the getContext fix flag read at first wrap, not whether injection ran; injected2 does
   * that.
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
    // A null host context yields null unless the flag is true, in which case the earlier wrapper
    // is still returned.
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
    super.onAttach( context );
    // Wrapping must follow super.onAttach, because the wrapper reads super.getContext(), which is
    // only non-null once attached.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach( activity );
        ContextWrapper wrappedContext = componentContext;
        // Fails with the message below when a wrapper already exists for a different activity.
        dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity( wrappedContext ) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater( savedInstanceState );
    // Views inflated through this inflater see a context wrapper tied to this fragment instead of
    // the host's context.
    return inflater.cloneInContext( FragmentComponentManager.createContextWrapper(inflater, this) );
  }

  public final FragmentComponentManager componentManager() {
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
            // The flag is set before the cast, so if the component lacks
            // MenuSearchFragmentInjector, the ClassCastException is not followed by a second
            // attempt.
            injected2 = true;
            MenuSearchFragmentInjector injector = ((MenuSearchFragmentInjector) generatedComponent());
    injector.inject((MenuSearchFragment) UnsafeCasts.unsafeCast( this ));
        }
    }
    private boolean injected2 = false;

  /**
   * Package-private, so only classes in com.renvalio.menu.ui can extend it.
   */
  Hilt_MenuSearchFragment() {
  }
}
