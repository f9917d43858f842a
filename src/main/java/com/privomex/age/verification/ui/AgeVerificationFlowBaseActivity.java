/*
 * Gives AgeVerificationFlowActivity Hilt field injection and Hilt-aware view model creation
 * through this abstract parent. The constructor registers a listener that calls inject when the
 * context becomes available. onCreate then fetches the SavedStateHandleHolder from the component
 * manager, and onDestroy clears it. componentManager builds one ActivityComponentManager on first
 * use, and both generatedComponent and the holder lookup rely on it.
 */
package com.privomex.age.verification.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class AgeVerificationFlowBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Volatile so that a thread which sees a non-null value in the unlocked check also sees a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Set on the first inject call, so any later call returns without injecting a second time.
   */
  private boolean injected = false;

  AgeVerificationFlowBaseActivity() {
    super();
    // The listener is registered before any lifecycle callback runs, so it is in place when
    // androidx signals context availability inside ComponentActivity.onCreate. Fields are
    // therefore injected before subclass code that follows super.onCreate.
    _internalSetupContextListener();
  }

  private void _internalSetupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder has no creation extras yet, so it is given the activity's default extras
    // before any SavedStateHandle is built from it.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The field is read once into a local. It is still null if onCreate never reached the holder
    // assignment.
    SavedStateHandleHolder holder = savedStateHandleHolder;
    if (holder != null) {
      holder.clear();
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AgeVerificationFlowInjector) generatedComponent()).inject((AgeVerificationFlowActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
