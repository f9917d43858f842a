package com.renvalio.helpcentre.ui.form;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.g_2;

/**
 * Base for HelpFormActivity. It builds the component lazily and injects members once the context
 * is available.
 */
public abstract class HiltHelpFormActivity extends AppCompatActivity implements aa1.b_2 {

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /** This enables injection in {@link HelpFormActivity}. */
  HiltHelpFormActivity() {
    // Registered in the constructor so the listener is in place before onCreate dispatches the
    // context.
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

  private g_2 savedComponentManager;

  /**
   * Volatile so the unlocked read in getComponentManager sees a fully built instance.
   */
  private volatile a_2 componentManager;

  /** Keeps the holder from the component manager and passes it the creation extras when asked. */
  private void inject() {
    savedComponentManager = getComponentManager().b();
    if (savedComponentManager.b()) {
      savedComponentManager.c(getDefaultViewModelCreationExtras());
    }
  }

  /** Returns the generated component. */
  @Override
  public final Object Z() {
    return getComponentManager().Z();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return x91.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final a_2 getComponentManager() {
    // The outer check skips the lock after creation. The inner check stops two threads from each
    // creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, which has already fired the context listener, so members are
    // injected by now.
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null unless inject() ran in onCreate.
    if (savedComponentManager != null) {
      savedComponentManager.a();
    }
  }

  /**
   * Injects this activity's members the first time it is called.
   */
  protected void injectOnce() {
    // Set before injecting, so a repeat call skips even if the first injection threw.
    if (!injected) {
      injected = true;
      ((HelpFormActivityInjector) Z())
          .injectHelpFormActivity(aa1.d_2.a(this));
    }
  }
}
