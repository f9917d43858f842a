/*
 * Hilt layer over BaseBrowserActivity that injects LegalItemActivity's members through a
 * context-available listener set in the constructor. That listener fires within the androidx
 * super.onCreate chain, before BaseBrowserActivity.onCreate inflates the layout and builds the
 * WebViewClient from featureTracker, so anything inject sets is in place by then. A lazily built
 * ActivityComponentManager backs generatedComponent and injection. After the whole
 * BaseBrowserActivity.onCreate returns, the component's SavedStateHandleHolder is kept, given
 * default extras if invalid, and cleared in onDestroy.
 */
package com.renvalio.legal.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base class that sets up Hilt injection for {@link LegalItemActivity}.
 */
public abstract class LegalItemHiltActivity extends BaseBrowserActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedComponentManager;
  private final Object componentLock = new Object();
  /**
   * The volatile field supports the double-checked creation in getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;
  private boolean injected = false;

  LegalItemHiltActivity() {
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
    // The guard flag is set first, so later callbacks skip injection.
    if (!injected) {
      injected = true;
      ((LegalItemActivityInjector) generatedComponent()).inject((LegalItemActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // This super call runs the full BaseBrowserActivity.onCreate, including injection, before the
    // saved-state holder is read.
    super.onCreate(savedInstanceState);
    initSavedState();
  }
}
