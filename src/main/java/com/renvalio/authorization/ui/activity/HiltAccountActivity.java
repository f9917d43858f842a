package com.renvalio.authorization.ui.activity;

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

public abstract class HiltAccountActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Lock for component manager creation.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Volatile so that the double-checked lock in getComponentManager publishes a fully built
   * manager to other threads.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  /**
   * Flag that marks initialization for dependency injection.
   */
  private boolean injected = false;

  /**
   * Saved state handle holder, set up in onCreate and cleared in onDestroy.
   */
  private SavedStateHandleHolder componentManager;

  HiltAccountActivity() {
    // Registered in the constructor so that injection happens during super.onCreate, before
    // subclass onCreate code reads injected fields.
    registerContextListener();
  }

  /**
   * Injects the activity as soon as a context is available.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(
      new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          injectActivity();
        }
      });
  }

  /**
   * Supplies the creation extras to the saved state handle holder when it is not yet valid.
   */
  private void initComponentManager() {
    componentManager = getComponentManager().getSavedStateHandleHolder();
    // Extras are supplied only when the holder is invalid; a valid holder keeps its existing
    // state.
    if (componentManager.isInvalid()) {
      componentManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt view models resolve here and all others fall back to
    // it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the cached component manager.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentManager();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Null when onCreate never reached initComponentManager, so there is nothing to clear.
    if (componentManager != null) {
      componentManager.clear();
    }
  }

  /**
   * Creates a new component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the activity.
   */
  protected void injectActivity() {
    // This guard makes injection run at most once, even if the context listener fires again.
    if (!injected) {
      injected = true;
      ((AccountActivityInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
