/*
 * Hilt base activity that injects LanraLiaActivity's members through a context-available listener
 * registered in the constructor, which ComponentActivity dispatches inside super.onCreate. The
 * activity component comes from a lazily built ActivityComponentManager that generatedComponent,
 * injection and saved-state setup all share. After super.onCreate, the component's
 * SavedStateHandleHolder is kept and, if invalid, given the default view-model creation extras;
 * onDestroy clears it. ViewModel creation goes through Hilt's activity factory, wrapped around the
 * default one.
 */
package com.renvalio.lanralia.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base class that sets up Hilt injection for {@link LanraLiaActivity}.
 */
abstract class LanraLiaActivityBase extends AppCompatActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedComponentManager;
  private final Object componentLock = new Object();
  /**
   * It is volatile so that a thread skipping the lock in getComponentManager still sees a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private boolean injected = false;

  LanraLiaActivityBase() {
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Final; returns the component that injectActivity casts to LanraLiaActivityInjector.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the outer test avoids taking the lock once the manager is set, and
    // the inner test stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void initSavedState() {
    savedComponentManager = getComponentManager().getSavedStateHandleHolder();
    if (savedComponentManager.isInvalid()) {
      savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedComponentManager != null) {
      savedComponentManager.clear();
    }
  }

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before inject so that a repeated context callback injects only once.
      injected = true;
      ((LanraLiaActivityInjector) generatedComponent()).inject((LanraLiaActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedState();
  }
}
