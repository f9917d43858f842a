/*
 * Implements the navigation state as a no-op. Configuration requests are dropped, and nothing here
 * emits to either flow, so collectors just suspend.
 */
package navigation2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import navigation2.NavigationSharedState.RequestedConfiguration

// Fallback used when no navigation state has been provided.
internal class StubNavigationState : NavigationSharedState {
    override fun updateConfiguration(requestedConfiguration: RequestedConfiguration) {}

    /**
     * Typed as SharedFlow so that callers cannot emit into it.
     */
    override val navigationFlow: SharedFlow<Unit> =
        MutableSharedFlow<Unit>()

    override val configurationFlow: SharedFlow<Unit> =
        MutableSharedFlow<Unit>()
}
