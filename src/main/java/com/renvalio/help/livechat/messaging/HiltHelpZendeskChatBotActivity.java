/*
 * Gives HelpZendeskChatBotActivity its dependencies and view-model plumbing. A context-available
 * listener added in the constructor calls injectOnce. injectOnce gets the component from the
 * lazily created ActivityComponentManager, casts it to HelpZendeskChatBotActivityInjector and
 * injects the subclass. onCreate then reads the SavedStateHandleHolder from that manager and sets
 * default creation extras when the holder is invalid; onDestroy clears it.
 */
package com.renvalio.help.livechat.messaging;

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

public abstract class HiltHelpZendeskChatBotActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder viewModelManager;

  HiltHelpZendeskChatBotActivity() {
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

  /**
   * Double-checked locking: the unsynchronized read skips the lock once the manager exists, and
   * the second check inside the lock stops two threads that both saw null from building two
   * managers.
   */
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
      // Throws ClassCastException if the component does not implement the injector interface; the
      // unchecked cast of this relies on the concrete activity being a HelpZendeskChatBotActivity.
      HelpZendeskChatBotActivityInjector injector = ((HelpZendeskChatBotActivityInjector) generatedComponent());
      HelpZendeskChatBotActivity self = UnsafeCasts.unsafeCast(this);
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
    // The holder is only assigned in onCreate, so this check covers a destroy where that step
    // never ran.
    if (viewModelManager != null) {
      viewModelManager.clear();
    }
  }
}
