package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * Has no members; its role is defined entirely by the interfaces it lists.
 */
public abstract class ActivityRetainedComponent
    implements
    dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
