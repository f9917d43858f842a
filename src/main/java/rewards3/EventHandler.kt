package rewards3

import app.plus.PlusNavigationEvent
import app.plus.RewardsEvent
import app.plus.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Handles rewards events by updating state and emitting navigation signals.
 */
interface EventHandler {
    /**
     * Receives the state and navigation flows. Does nothing by default.
     */
    fun initialize(
        scope: CoroutineScope,
        state: MutableStateFlow<UiState>,
        navigation: MutableSharedFlow<PlusNavigationEvent>,
    ) {}

    /**
     * Handles a specific event, using the receiver scope for async operations.
     *
     * @param event The event to handle
     * @param state The mutable state flow to update
     * @param navigation The navigation shared flow for triggering navigation
     * @param reload Function to reload the screen (fetch again)
     */
    fun CoroutineScope.handleEvent(
        event: RewardsEvent,
        state: MutableStateFlow<UiState>,
        navigation: MutableSharedFlow<PlusNavigationEvent>,
        reload: () -> Unit,
    )
}
