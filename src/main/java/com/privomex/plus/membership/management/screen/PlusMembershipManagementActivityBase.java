/*
 * Hooks this activity into Hilt. The constructor registers a context listener that injects fields
 * once through the activity component, which getComponentManager builds lazily under a lock.
 * onCreate then binds the SavedStateHandleHolder, and onDestroy clears it. ViewModels come from
 * Hilt's activity factory layered over the default one.
 */
package com.privomex.plus.membership.management.screen;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PlusMembershipManagementActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {

  /**
   * Volatile so that the unlocked read in getComponentManager sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Makes injectActivity a one-shot for each instance.
   */
  private boolean injected = false;

  private SavedStateHandleHolder componentHelper;

  /**
   * Package-private, so only classes in this package can subclass it. The listener has to be
   * registered here, before any context exists.
   */
  PlusMembershipManagementActivityBase() {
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
    // Double-checked locking: the second test inside the lock stops two racing threads from each
    // creating a manager.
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

  private void injectOnCreate() {
    componentHelper = getComponentManager().getSavedStateHandleHolder();
    if (componentHelper.isInvalid()) {
      componentHelper.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  protected void injectActivity() {
    if (injected) {
      return;
    }
    // Set before injecting, so if inject throws, later calls still return early.
    injected = true;
    ((PlusMembershipManagementActivityInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context listener has already injected the
    // fields.
    injectOnCreate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached injectOnCreate.
    if (componentHelper != null) {
      componentHelper.clear();
    }
  }
}
