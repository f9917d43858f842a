package com.renvalio.feedback.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.x1_2;

import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.g_2;

/**
 * Hilt base class that sets up the activity component and injects {@link RalveRexFormActivity}.
 */
public abstract class BaseRalveRexFormActivity extends androidx.appcompat.app.d_2 implements aa1.b_2 {

  /**
   * Read outside the lock in componentManager(). Being volatile lets the double-checked locking
   * there hand other threads a fully built instance.
   */
  private volatile a_2 componentManagerInstance;

  private final Object componentLock = new Object();

  private g_2 lifecycleComponentManager;

  private boolean contextInjected = false;

  BaseRalveRexFormActivity() {
    // Registered in the constructor so injection is tied to the first context-available callback
    // rather than to onCreate.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(
        new f.b_2() {
          @Override
          public void a(Context context) {
            injectActivity();
          }
        });
  }

  private void initializeComponentManager() {
    lifecycleComponentManager = componentManager().b();
    if (lifecycleComponentManager.b()) {
      lifecycleComponentManager.c(getDefaultViewModelCreationExtras());
    }
  }

  public final a_2 componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  @Override
  public final Object Z() {
    return componentManager().Z();
  }

  @Override
  public x1_2.c_2 getDefaultViewModelProviderFactory() {
    return x91.a_2.a(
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
    // Stays null if onCreate never reached initializeComponentManager(), for example when
    // super.onCreate threw.
    if (lifecycleComponentManager != null) {
      lifecycleComponentManager.a();
    }
  }

  // Injects the activity's members only once, when the context first becomes available.
  protected void injectActivity() {
    if (contextInjected) {
      return;
    }
    // Set before the cast and the call, so if injection throws, a later callback does not retry
    // it.
    contextInjected = true;
    ((RalveRexFormActivityInjector) Z())
        .injectRalveRexForm(aa1.d_2.a(this));

  }
}
