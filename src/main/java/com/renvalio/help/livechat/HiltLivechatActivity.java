/*
 * Wires dependency injection into LivechatActivity. The constructor registers a listener that
 * calls injectOnce when a context becomes available. injectOnce asks the lazily built
 * ActivityComponentManager for its component, casts it to LivechatActivityInjector and fills the
 * subclass's fields. onCreate then takes the SavedStateHandleHolder from the same manager, and
 * onDestroy clears it. View models come from a factory wrapped around the framework default.
 */
package com.renvalio.help.livechat;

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

public abstract class HiltLivechatActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Built once by _getComponentManager; volatile so the double-checked lock publishes a fully
   * constructed manager to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder viewModelManager;

  HiltLivechatActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor because the activity dispatches context-available listeners
    // inside super.onCreate, so injected fields are already set when a subclass's onCreate
    // continues past its super call.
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
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    // The flag turns repeated context dispatches into no-ops; it is set before inject runs, so an
    // exception from inject does not lead to a second attempt.
    if (!injected) {
      injected = true;
      LivechatActivityInjector injector = ((LivechatActivityInjector) generatedComponent());
      LivechatActivity self = UnsafeCasts.unsafeCast(this);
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
