/*
 * Injects FaqArticleListActivity and manages its saved-state holder. The constructor's
 * context-available listener calls injectOnce, which casts the component from the lazily created
 * ActivityComponentManager to FaqArticleListActivityInjector and injects the subclass. onCreate
 * gets the SavedStateHandleHolder from that manager, and onDestroy clears it.
 */
package com.renvalio.helpcentre.ui.article;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFaqArticleListActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Set in onCreate from the component manager and cleared in onDestroy; stays null until onCreate
   * has run.
   */
  private SavedStateHandleHolder viewModelManager;

  HiltFaqArticleListActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return _getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory
    ());
  }

  public final ActivityComponentManager _getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    // Called at most once per instance, from inside the lock in _getComponentManager; overriding
    // it changes which manager every later call sees.
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    // The flag is checked and set before inject, so any later context-available dispatch on this
    // instance returns without injecting again.
    if (!injected) {
      injected = true;
      FaqArticleListActivityInjector injector = ((FaqArticleListActivityInjector) generatedComponent());
      FaqArticleListActivity self = UnsafeCasts.unsafeCast(this);
      injector.inject(self);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _initViewModelManagerInternal();
  }

  private
  void _initViewModelManagerInternal() {
    viewModelManager = _getComponentManager().getSavedStateHandleHolder();
    // Extras are set only when the holder reports itself invalid; otherwise the holder is left as
    // it is.
    if (viewModelManager.isInvalid()) {
      viewModelManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected
  void onDestroy() {
    super.onDestroy();
    if (viewModelManager != null) {
      viewModelManager.clear();
    }
  }
}
