/*
 * Adds Hilt injection and Hilt view model support to CustomChannelActivity on top of the
 * ChannelActivity screen it extends. A listener added in the constructor runs inject once, when
 * androidx reports the context as available. That call reaches the component through
 * componentManager, which creates its ActivityComponentManager lazily under a lock. The
 * SavedStateHandleHolder is taken from the same manager in onCreate and released in onDestroy.
 */
package com.privomex.dorlenia.api.components;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import com.sendbird.uikit.activities.ChannelActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CustomChannelBaseActivity extends ChannelActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Written only inside the synchronized block. Volatile lets the first, unlocked null check in
   * componentManager skip locking once the manager exists.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Guards against a second injection if the context-available listener fires again.
   */
  private boolean injected = false;

  CustomChannelBaseActivity() {
    super();
    _internalSetupContextListener();
  }

  private void _internalSetupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Runs during ComponentActivity.onCreate, before the rest of this class's onCreate.
        // initSavedStateHandleHolder therefore finds the component manager already created.
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      // Seeds an invalid holder with the default creation extras so that view model saved-state
      // handles can be created.
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the inherited one. View models registered with Hilt are built through
    // the component, and any others fall back to the inherited factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = savedStateHandleHolder;
    // Skips clearing when onCreate never stored a holder.
    if (holder != null) {
      holder.clear();
    }
  }

  // Lazily creates the component manager with double-checked locking.
  public final ActivityComponentManager componentManager() {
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CustomChannelInjector) generatedComponent()).inject((CustomChannelActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
