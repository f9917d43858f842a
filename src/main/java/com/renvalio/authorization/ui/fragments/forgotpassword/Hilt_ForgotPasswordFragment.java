/*
 * Hooks Hilt dependency injection into the forgot-password fragment's attach cycle. On attach it
 * builds a context wrapper from the host context. It then gets the component from a lazily created
 * manager and injects the ForgotPasswordFragment subclass once. getContext returns that wrapper
 * and the layout inflater is cloned with it, while view models come from Hilt's fragment factory.
 */
package com.renvalio.authorization.ui.fragments.forgotpassword;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_ForgotPasswordFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Created once by initializeContext and not reset by anything here, so a re-attached fragment
   * keeps its first wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked null check in getComponentManager never sees a half-published
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private boolean contextChecked;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_ForgotPasswordFragment() {
    this.contextChecked = false;
  }

  Hilt_ForgotPasswordFragment(int contentLayoutId) {
    super(contentLayoutId);
    this.contextChecked = false;
  }

  private void initializeContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host context and contextChecked still false, null is returned instead of creating or
    // returning a wrapper.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // Runs first so the host context exists when initializeContext reads it; AndroidX may also
    // forward to onAttach(Activity) here, which the null check and injected flag make harmless.
    super.onAttach(context);
    initializeContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  // Injects the fragment's members through the generated component only once.
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ForgotPasswordFragmentComponent) generatedComponent()).inject((ForgotPasswordFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // On a later attach the existing wrapper must belong to the same activity, otherwise this
    // throws.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeContext();
    injectIfNeeded();
  }
}
