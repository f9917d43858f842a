/*
 * Provides Hilt injection for TelleNiaWebPageActivity on top of WebPageActivity rather than
 * AppCompatActivity. The context listener from the constructor drives a single injection through
 * TelleNiaWebPageActivityInjector, and the component manager is created lazily with double-checked
 * locking. The SavedStateHandleHolder, fetched after super.onCreate, is given creation extras when
 * invalid and cleared in onDestroy. Hilt's activity ViewModel factory wraps the superclass's
 * default factory.
 */
package com.privomex.tellenia;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.renvalio.webpage.WebPageActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Same lifecycle wiring as the other bases, but built on WebPageActivity. Fields are injected
 * once a context exists.
 */
public abstract class TelleNiaWebPageActivityBase extends WebPageActivity implements GeneratedComponentManager<Object> {

  private volatile ActivityComponentManager componentManager;

  /**
   * Lock object for the one-time creation of componentManager.
   */
  private final Object componentLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder componentHelper;

  TelleNiaWebPageActivityBase() {
    super();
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

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Reached only once per instance, by the first thread inside the lock while the field is
          // still null.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void injectOnCreate() {
    componentHelper = getComponentManager().getSavedStateHandleHolder();
    // Extras are set only when isInvalid() is true, and otherwise the holder is used unchanged.
    if (componentHelper.isInvalid()) {
      componentHelper.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  protected void injectActivity() {
    if (injected) {
      return;
    }
    injected = true;
    ((TelleNiaWebPageActivityInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (componentHelper != null) {
      // Guarded because componentHelper is only assigned in onCreate.
      componentHelper.clear();
    }
  }
}
