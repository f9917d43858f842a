/*
 * Supplies Hilt injection and Hilt-aware view models to FreeDeliveryManagementActivity through
 * this AppCompatActivity parent. A context-available listener set up in the constructor triggers
 * inject, which runs once. inject casts the component obtained from componentManager to
 * FreeDeliveryManagementInjector. onCreate takes the SavedStateHandleHolder from that same lazily
 * built manager, and onDestroy clears it.
 */
package com.privomex.freedelivery.management;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FreeDeliveryManagementBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Created lazily by componentManager. Volatile ensures a reader outside the lock never sees a
   * partly constructed manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Flips to true before the injector call, so a repeated listener callback does nothing.
   */
  private boolean injected = false;

  FreeDeliveryManagementBaseActivity() {
    super();
    _internalSetupContextListener();
  }

  private void _internalSetupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Fires inside ComponentActivity.onCreate, so dependencies are set before the subclass's
        // own onCreate code runs.
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // The holder is checked for validity; an invalid one receives the default view model creation
    // extras first.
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
    // Hilt's activity factory delegates to the inherited factory for view models it does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = savedStateHandleHolder;
    // The holder is null if onCreate never stored one, so clear is skipped.
    if (holder != null) {
      holder.clear();
    }
  }

  protected ActivityComponentManager createComponentManager() {
    // Subclasses may override this to supply another manager. It is reached only through
    // componentManager, at most once.
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // Prevents a second injection into the same activity instance.
    if (!injected) {
      injected = true;
      ((FreeDeliveryManagementInjector) generatedComponent()).inject((FreeDeliveryManagementActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
