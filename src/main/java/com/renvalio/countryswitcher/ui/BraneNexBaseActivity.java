package com.renvalio.countryswitcher.ui;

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
 * Base class for {@link BraneNexActivity} that owns its component manager and injects the
 * activity once a context is available.
 */
public abstract class BraneNexBaseActivity extends AppCompatActivity implements
    GeneratedComponentManagerHolder {

  private final Object componentLock = new Object();

  // Only accessed in activity callbacks on the main thread.
  private SavedStateHandleHolder componentManager;

  // Created lazily in componentManager(), guarded by componentLock.
  private volatile ActivityComponentManager generatedComponentManager;
    private boolean injected = false;

    /* package */ BraneNexBaseActivity() {
        // The constructor registers the listener so it is present before the context becomes
        // available. Fields are injected during super.onCreate(), before subclass code in
        // onCreate.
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
        // Default creation extras are applied only while the holder is invalid. A valid holder is
        // left unchanged.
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
    // The superclass's default factory is handed to the Hilt activity factory as its delegate.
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
    // This must come after super.onCreate(), because it reads the activity's default creation
    // extras.
    initComponentManager();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null when onCreate did not run initComponentManager. Nothing is cleared then.
    if (componentManager != null) {
      componentManager.clear();
    }
  }

  /**
   * Creates a new instance of the component manager for this Activity.
   */
  protected ActivityComponentManager createComponentManager() {
    // The result is cached, so this is called at most once per activity instance.
    return new ActivityComponentManager(this);
  }

    protected void inject() {
        // The flag stops a second injection if onContextAvailable fires more than once.
        if (!injected) {
            injected = true;
            ((BraneNexActivityInjector) generatedComponent()).inject((BraneNexActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
