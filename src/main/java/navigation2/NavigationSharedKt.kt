/*
 * Exposes the shared navigation state through a composition local, which falls back to a no-op
 * stub when no state is provided. RequestConfiguration pushes a screen's configuration into that
 * state when it enters composition and again on each resume. It restarts when the lifecycle owner,
 * the state or the configuration changes.
 */
package navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import navigation2.NavigationSharedState.RequestedConfiguration

/**
 * With staticCompositionLocalOf, providing a new value recomposes the whole subtree instead of
 * only the readers.
 */
public val navigationStateLocal: ProvidableCompositionLocal<NavigationSharedState> =
    staticCompositionLocalOf { createStubNavigationState() }

@Composable
public fun RequestConfiguration(requestedConfiguration: RequestedConfiguration) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val navigationState = navigationStateLocal.current
    LaunchedEffect(lifecycleOwner, navigationState, requestedConfiguration) {
        // The configuration is applied at once. If the screen is already resumed, the block below
        // applies it a second time straight away.
        navigationState.updateConfiguration(requestedConfiguration)
        // Re-apply the configuration each time the screen is resumed again.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            navigationState.updateConfiguration(requestedConfiguration)
        }
    }
}

private fun createStubNavigationState(): NavigationSharedState = StubNavigationState()
