package com.renvalio.countryswitcher.restart;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for {@link RestartActivity} that owns its component manager and injects the
 * activity once a context is available.
 */
public abstract class RestartBaseActivity extends AppCompatActivity implements
    GeneratedComponentManagerHolder {

  private final Object componentLock = new Object();

  // Only accessed in activity callbacks on the main thread.
  private SavedStateHandleHolder componentManager;

  // Created lazily in componentManager(), guarded by componentLock.
  private volatile ActivityComponentManager generatedComponentManager;
    private boolean injected = false;

    /* package */ RestartBaseActivity() {
        // Registering here means the listener is in place before the context exists. Injection
        // therefore happens inside super.onCreate(), ahead of RestartActivity's own onCreate body.
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initComponentManager() {
        componentManager = componentManager().getSavedStateHandleHolder();
        // Only an invalid holder receives the activity's default creation extras. Otherwise the
        // existing ones stay.
        if (componentManager.isInvalid()) {
            componentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

  /**
   * Returns the component held by the activity component manager.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The Hilt activity factory wraps the superclass's default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager, double-checked under componentLock.
  public final ActivityComponentManager componentManager() {
    if (generatedComponentManager == null) {
      synchronized (componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This is called after super.onCreate() so the activity can supply its creation extras.
    initComponentManager();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // There is no holder to clear if onCreate did not get as far as initComponentManager.
    if (componentManager != null) {
      componentManager.clear();
    }
  }

  /**
   * Creates a new instance of the component manager for this Activity.
   */
  protected ActivityComponentManager createComponentManager() {
    // Subclasses may override this. The result is created once and cached by
    // getActivityComponentManager.
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // This guard keeps injection to one call per activity instance.
    if (!injected) {
      injected = true;
      ((RestartActivityInjector) generatedComponent()).inject((RestartActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
