/*
 * Base activity that builds a Hilt activity component manager on first use and injects
 * HelpFormActivity's members once, when the context becomes available. The constructor registers a
 * listener that calls injectOnce, which casts the generated component to HelpFormActivityInjector
 * and passes this activity to it. onCreate keeps the component manager's saved state handle holder
 * and, if it reports invalid, gives it the default view model creation extras. onDestroy clears
 * that holder. View models are created through a factory from DefaultViewModelFactories that wraps
 * the superclass factory.
 */
package com.renvalio.helpcentre.ui.form;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class HiltHelpFormActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Guards creation of componentManager so that concurrent first calls build only one manager.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /** This enables injection in {@link HelpFormActivity}. */
  HiltHelpFormActivity() {
    this.registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectOnce();
          }
        });
  }

  private SavedStateHandleHolder savedComponentManager;

  /**
   * Volatile, so the unlocked null check in getComponentManager sees a manager that is fully
   * built.
   */
  private volatile ActivityComponentManager componentManager;

  /** Keeps the holder from the component manager and passes it the creation extras when asked. */
  private void inject() {
    savedComponentManager = getComponentManager().getSavedStateHandleHolder();
    if (savedComponentManager.isInvalid()) {
      savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /** Returns the generated component. */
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
      synchronized (componentManagerLock) {
        // Checked again under the lock, because another thread may have created the manager while
        // this one waited.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context-available listener has already
    // injected the members.
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null if inject never ran, for example when onCreate did not finish.
    if (savedComponentManager != null) {
      savedComponentManager.clear();
    }
  }

  /**
   * Injects this activity's members the first time it is called.
   */
  protected void injectOnce() {
    if (!injected) {
      // The flag is set before the injector runs, so a second listener callback cannot inject
      // twice.
      injected = true;
      ((HelpFormActivityInjector) generatedComponent())
          .injectHelpFormActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
