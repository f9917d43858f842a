package com.renvalio.reviews.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for {@link ReviewsActivity}: holds the activity component
 * and injects the activity once a context is available.
 */
public abstract class ReviewsBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * take the unlocked fast path.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private SavedStateHandleHolder savedStateHolder;

    private boolean injected = false;

    ReviewsBaseActivity() {
        // Registered in the constructor so the listener fires during super.onCreate, before any
        // subclass onCreate body reads injected fields.
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHolder() {
        savedStateHolder = getComponentManager().getSavedStateHandleHolder();
        // Only an invalid holder gets the creation extras; a valid holder keeps the extras it
        // already has.
        if (savedStateHolder.isInvalid()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models come from the component, and others fall
        // back to the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Hilt component manager.
     */
    public final ActivityComponentManager getComponentManager() {
        // The lock is taken only while the manager is still null, so createComponentManager runs
        // at most once per activity.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate never reached initSavedStateHolder.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    /**
     * Creates the component manager; subclasses may override to supply their own.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // Stops a second injection, because the flag is set before the component is fetched.
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component does not implement
            // ReviewsActivityInjector.
            ReviewsActivityInjector injector = ((ReviewsActivityInjector) generatedComponent());
            injector.injectReviewsActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
