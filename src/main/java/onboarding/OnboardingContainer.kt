package onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import analytics.provider.ResultProvider
import app.di.entrypoint.EntryPointAccessor
import app.nav.core.Navigator

/**
 * Holds the activity and lazily resolves the [Navigator] and [NavigationHost]
 * used by the onboarding screens.
 */
@Stable // Marks class as stable, helping Compose to optimize recompositions
internal class OnboardingContainer(
    // Holds the reference to the activity
    val activity: AppCompatActivity
) {
    // Lazy initialization of viewModel, resolved through the activity's entry point
    val viewModel: Navigator by lazy {
        // Runs on first access rather than at construction, and the resolved value is cached
        // afterwards.
        EntryPointAccessor.getFromActivity(activity, ResultProvider::class.java).getValue()
    }

    // Lazy initialization of navigator
    val navigator: NavigationHost by lazy { ContainerNavigator(this) }

    /**
     * Reads activity and viewModel when built, so first access to navigator also triggers the
     * viewModel lookup.
     */
    private class ContainerNavigator(
        container: OnboardingContainer
    ) : NavigationHost {
        // Holds the reference to the activity
        override val activity: AppCompatActivity = container.activity
        // Holds the reference to the viewModel
        override val viewModel: Navigator = container.viewModel

        // Overrides the default navigateToStart method
        override fun navigateToStart() {
            // Adds no behaviour beyond the interface default.
            super.navigateToStart()
        }
        // Overrides the default navigateToOther method
         override fun navigateToOther() {
            super.navigateToOther()
        }
    }
}
