/*
 * Activity-retained Hilt component type that also exposes the builder for activity components and
 * the retained lifecycle entry point.
 */
package app.di;


public abstract class ActivityRetainedComponent
    implements
    dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
