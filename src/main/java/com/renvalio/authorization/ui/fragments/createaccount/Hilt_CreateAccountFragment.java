/*
 * Wires CreateAccountFragment into its Hilt component. Attaching builds one fragment-bound context
 * wrapper, then casts the component from the lazily made FragmentComponentManager to
 * CreateAccountFragmentInjector and injects the fragment a single time. From then on getContext
 * and the layout inflater return wrapped contexts, and view models come from Hilt's fragment
 * factory, with the default factory passed in as its delegate.
 */
package com.renvalio.authorization.ui.fragments.createaccount;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_CreateAccountFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Lazily instantiated wrapped Context used for component initialization.
   */
  private ContextWrapper componentContext;

  /**
   * Set when the wrapped context is created; when true, getContext returns the wrapper even
   * without a base context.
   */
  private boolean contextWrapperDisabled = false;

  /**
   * Lock for component manager creation.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Declared volatile so the manager assigned inside the lock is seen by readers that do not lock.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Flag that marks initialization for dependency injection.
   */
  private boolean injected = false;

  Hilt_CreateAccountFragment() {
    super();
  }

  /**
   * Creates the wrapped context once.
   */
  private void ensureComponentContext() {
    // Runs its body once; the wrapper is never cleared, so a later attach reuses it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Example: before onAttach the base is null and the flag false, so this returns null; after
    // onAttach it returns the wrapper; after detach it returns null again unless the flag is true.
    if (super.getContext() == null && !contextWrapperDisabled) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    final LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a wrapper bound to this fragment lets inflated views reach this fragment's
    // component context.
    return superInflater.cloneInContext(
      FragmentComponentManager.createContextWrapper(superInflater, this));
  }

  /**
   * Returns the component manager.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second null check inside the lock, so two threads that both passed the first check
        // create just one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the Fragment.
   */
  protected void injectFragment() {
    if (!injected) {
      // Marked before the inject call, so the second onAttach overload run for the same attach
      // does not inject twice.
      injected = true;
      ((CreateAccountFragmentInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  Hilt_CreateAccountFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrappedContext = componentContext;
    // The kept wrapper is tied to the first activity, so reattaching to a different one fails this
    // check.
    Preconditions.checkState(
      wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    ensureComponentContext();
    injectFragment();
  }
}
