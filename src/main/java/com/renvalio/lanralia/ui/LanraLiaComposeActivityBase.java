/*
 * Hilt base activity for LanraLiaComposeActivity. The constructor registers a listener that
 * injects the activity's members once, when a context becomes available within super.onCreate. A
 * lazily created ActivityComponentManager backs generatedComponent, injection and the
 * SavedStateHandleHolder that onCreate fetches afterwards. An invalid holder receives the default
 * view-model creation extras, and onDestroy clears the holder if it was set. Hilt's activity
 * factory wraps the default ViewModel factory.
 */
package com.renvalio.lanralia.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base class that sets up Hilt injection for {@link LanraLiaComposeActivity}.
 */
abstract class LanraLiaComposeActivityBase extends AppCompatActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedComponentManager;
  private final Object componentLock = new Object();
  /**
   * The volatile field pairs with the double-checked null tests in getComponentManager, so the
   * unlocked read sees a complete object.
   */
  private volatile ActivityComponentManager componentManager;
  private boolean injected = false;

  LanraLiaComposeActivityBase() {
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
   * Final accessor for the generated component; injectActivity casts it to
   * LanraLiaComposeActivityInjector.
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
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Only getComponentManager calls this hook, on first access; override it to supply another
   * manager.
   */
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
    // The holder is null only if the activity is destroyed before initSavedState has run.
    if (savedComponentManager != null) {
      savedComponentManager.clear();
    }
  }

  protected void injectActivity() {
    // injected is set before the call, so a second context-available callback does nothing.
    if (!injected) {
      injected = true;
      ((LanraLiaComposeActivityInjector) generatedComponent()).inject((LanraLiaComposeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedState();
  }
}
