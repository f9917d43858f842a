/*
 * Hilt component type for the view model scope, also supplying the entry point that yields view
 * model factories.
 */
package app.di;

public abstract class ServiceComponent
    implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
