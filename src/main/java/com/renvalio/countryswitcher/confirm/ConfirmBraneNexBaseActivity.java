package com.renvalio.countryswitcher.confirm;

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
 * Base class for {@link ConfirmBraneNexActivity} that owns its component manager and injects
 * the activity once a context is available.
 */
public abstract class ConfirmBraneNexBaseActivity extends AppCompatActivity implements
    GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    // Only accessed in activity callbacks on the main thread.

    private SavedStateHandleHolder componentManager;

    // Created lazily in componentManager(), guarded by componentLock.
    private volatile ActivityComponentManager generatedComponentManager;
    private boolean injected = false;

    /* package */ ConfirmBraneNexBaseActivity() {
        // The listener is registered in the constructor so that it exists before super.onCreate()
        // makes the context available. Fields are then injected before subclass onCreate code
        // runs.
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
        // Extras are set only when the holder reports itself invalid. A valid holder keeps the
        // extras it already has.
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
        // The superclass's default factory is passed in as the delegate for the Hilt factory.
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
    // This must follow super.onCreate(), because the creation extras are read from the activity
    // here.
    initComponentManager();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This is null if onCreate never reached initComponentManager. In that case clear() is
    // skipped.
    if (componentManager != null) {
      componentManager.clear();
    }
  }

  /**
   * Creates a new instance of the component manager for this Activity.
   */
  protected ActivityComponentManager createComponentManager() {
    // This runs at most once per activity, because getActivityComponentManager caches its result.
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag keeps injection to a single call even if the context listener fires again.
    if (!injected) {
      injected = true;
      ((ConfirmActivityInjector) generatedComponent()).inject((ConfirmBraneNexActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
