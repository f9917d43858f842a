/*
 * Equips FreeDeliveryInfoWebActivity, a WebPageActivity, with Hilt field injection and Hilt view
 * model creation. The constructor hooks inject to context availability. inject obtains the
 * component through the lazily created ActivityComponentManager and passes this activity to
 * FreeDeliveryInfoInjector. The lifecycle methods create the manager's SavedStateHandleHolder in
 * onCreate and clear it in onDestroy.
 */
package com.privomex.freedelivery.info;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import com.renvalio.webpage.WebPageActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FreeDeliveryInfoBaseActivity extends WebPageActivity implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Null until componentManager first runs. Volatile makes the published manager visible to
   * threads that skip the lock.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * A plain flag that makes inject run its body once per activity instance.
   */
  private boolean injected = false;

  FreeDeliveryInfoBaseActivity() {
    super();
    _internalSetupContextListener();
  }

  private void _internalSetupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // androidx calls this inside ComponentActivity.onCreate, so injection finishes before the
        // rest of this class's onCreate runs.
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder lacks creation extras, so the activity's defaults are supplied here.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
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
    // Override point for the manager instance. componentManager calls it at most once per
    // activity, under the lock.
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // unsafeCast is an unchecked cast, so the call succeeds only when this object is really a
      // FreeDeliveryInfoWebActivity.
      injected = true;
      ((FreeDeliveryInfoInjector) generatedComponent()).inject((FreeDeliveryInfoWebActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory with Hilt's activity factory. Hilt view models come from the
    // component, and other view models come from the inherited factory.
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
    SavedStateHandleHolder holder = this.savedStateHandleHolder;
    // Null when onCreate never assigned the holder, so nothing is cleared then.
    if (holder != null) {
      holder.clear();
    }
  }
}
