/*
 * Hooks WhyChooseDroneBottomSheetFragment into Hilt on top of SmoothBottomSheetDialogFragment.
 * Attaching wraps the host context, lazily creates one FragmentComponentManager, and injects the
 * fragment through the component cast to WhyChooseDroneBottomSheetFragmentInjector. getContext,
 * the layout inflater and the default ViewModel factory all use this fragment's component.
 */
package com.renvalio.menu.ui;

import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.renvalio.widgets.SmoothBottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Declares no constructor, so Java supplies a public no-argument one, unlike the package-private
 * constructors of the other Hilt_ classes here.
 */
public abstract class Hilt_WhyChooseDroneBottomSheetFragment extends SmoothBottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Set once from the first attached context, then reused for every getContext and never cleared.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Despite its name, this holds the getContext fix flag read when the wrapper is first built;
   * injected2 guards injection.
   */
  private boolean injected = false;

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager( this );
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the first attach this returns null. After detach it returns null only when the flag
    // is false; otherwise it returns the old wrapper.
    if (super.getContext() == null && !injected) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper( super.getContext(), this );
      injected = FragmentGetContextFix.isFragmentGetContextFixDisabled( super.getContext() );
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory( this, super.getDefaultViewModelProviderFactory() );
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach goes first, since the wrapper is built from super.getContext(), which is null
    // before attach.
    super.onAttach( context );
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach( activity );
        ContextWrapper wrappedContext = componentContext;
        // Passes when no wrapper exists yet or the existing one resolves to the same activity;
        // otherwise fails with the message below.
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
    // Double-checked locking over the volatile field, so concurrent first calls still build only
    // one manager.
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
            // Throws ClassCastException if the component lacks this interface; injected2 is
            // already true, so that attempt is not repeated.
            WhyChooseDroneBottomSheetFragmentInjector injector = ((WhyChooseDroneBottomSheetFragmentInjector) generatedComponent());
    injector.inject((WhyChooseDroneBottomSheetFragment) UnsafeCasts.unsafeCast( this ));
        }
    }
    private boolean injected2 = false;
}
