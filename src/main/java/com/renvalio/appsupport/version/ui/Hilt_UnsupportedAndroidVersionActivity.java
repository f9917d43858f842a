/*
 * Base activity that adds Hilt injection to an AppCompatActivity for
 * UnsupportedAndroidVersionActivity. The constructor registers a context-available listener, so
 * fields are injected once the activity receives its context during ComponentActivity's onCreate,
 * before injectIfNeeded runs. The component comes from an ActivityComponentManager that is built
 * lazily on first use. onCreate links the SavedStateHandleHolder to the default view model
 * creation extras, and onDestroy clears it. The view model factory is wrapped so that Hilt view
 * models can be created.
 */
package com.renvalio.appsupport.version.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UnsupportedAndroidVersionActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * volatile so the double-checked lock in componentManager hands other threads a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_UnsupportedAndroidVersionActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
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
    return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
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
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never reached injectIfNeeded, in which case there is nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // The flag limits injection to one pass per instance. The cast requires this object to really
    // be an UnsupportedAndroidVersionActivity.
    if (!injected) {
      injected = true;
      ((UnsupportedAndroidVersionActivity_GeneratedInjector) generatedComponent()).injectUnsupportedAndroidVersionActivity(UnsafeCasts.<UnsupportedAndroidVersionActivity>unsafeCast(this));
    }
  }
}
