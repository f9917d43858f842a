/*
 * Supplies ArticleViewerActivity with injected fields and view-model support. Injection runs from
 * a context-available listener registered in the constructor. That listener calls injectOnce,
 * which casts the component manager's component to ArticleViewerActivityInjector. onCreate then
 * binds the manager's SavedStateHandleHolder, filling in default creation extras when it is
 * invalid, and onDestroy clears the holder.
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

public abstract class HiltArticleViewerActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  /**
   * Dedicated lock object, so building the manager does not contend with other code that
   * synchronizes on the activity itself.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder viewModelManager;

  HiltArticleViewerActivity() {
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
    // Wraps the framework default factory using DefaultViewModelFactories, passing the default
    // along as the delegate.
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
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      // The component comes from _getComponentManager, which builds the manager on first use, so
      // this can be the call that creates it.
      ArticleViewerActivityInjector injector = ((ArticleViewerActivityInjector) generatedComponent());
      ArticleViewerActivity self = UnsafeCasts.unsafeCast(this);
      injector.inject(self);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _initViewModelManagerInternal();
  }

  private void _initViewModelManagerInternal() {
    viewModelManager = _getComponentManager().getSavedStateHandleHolder();
    if (viewModelManager.isInvalid()) {
      viewModelManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (viewModelManager != null) {
      viewModelManager.clear();
    }
  }
}
