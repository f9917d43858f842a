/*
 * Sets up Hilt for the feedback activity. The constructor registers a context listener that
 * injects the activity's members through the generated component. onCreate then fetches the
 * SavedStateHandleHolder, and onDestroy clears it. The component manager is created on first use
 * and shared by injection, generatedComponent() and the holder lookup.
 */
package com.renvalio.feedback;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Hilt base class that sets up the activity component and injects {@link LorroviaFeedbackActivity}.
 */
public abstract class BaseLorroviaFeedbackActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile, so the double-checked locking in componentManager() publishes a fully built manager
   * to other threads.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder lifecycleComponentManager;

  private boolean contextInjected = false;

  BaseLorroviaFeedbackActivity() {
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  private void initializeComponentManager() {
    lifecycleComponentManager = componentManager().getSavedStateHandleHolder();
    // Only an invalid holder gets the default ViewModel creation extras; a valid one keeps the
    // extras it already has.
    if (lifecycleComponentManager.isInvalid()) {
      lifecycleComponentManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public final ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        // Second check under the lock: if two threads pass the first check, only the first one to
        // enter creates the manager.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initializeComponentManager();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initializeComponentManager, in which case there is nothing
    // to clear.
    if (lifecycleComponentManager != null) {
      lifecycleComponentManager.clear();
    }
  }

  // Injects the activity's members only once, when the context first becomes available.
  protected void injectActivity() {
    if (contextInjected) {
      return;
    }
    // The flag is set before injecting, so a failed injection is not retried. The casts assume
    // that the component implements LorroviaFeedbackActivityInjector and that this object is a
    // LorroviaFeedbackActivity; otherwise the call fails with a ClassCastException.
    contextInjected = true;
    ((LorroviaFeedbackActivityInjector) generatedComponent())
        .injectLorroviaFeedbackActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));

  }
}
