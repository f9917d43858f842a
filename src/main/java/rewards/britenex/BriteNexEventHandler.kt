/*
 * Handles banner clicks by emitting a navigation event for the clicked destination and logging a
 * banner-select analytics event; every other event is ignored.
 */
package rewards.britenex

import app.plus.PlusNavigationEvent
import app.plus.RewardsEvent
import app.plus.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rewards3.EventHandler

class BriteNexEventHandler(private val briteNexLogging: BriteNexTracking) : EventHandler {
    override fun CoroutineScope.handleEvent(
        event: RewardsEvent,
        state: MutableStateFlow<UiState>,
        navigation: MutableSharedFlow<PlusNavigationEvent>,
        reload: () -> Unit
    ) {
        when (event) {
            is BriteNexClick -> {
                // Emitting to a shared flow can suspend, so it runs in a child coroutine; the
                // tracking call below may therefore run before navigation is emitted.
                launch {
                    navigation.emit(PlusNavigationEvent.LaunchDestination(event.destination))
                }
                briteNexLogging.trackBannerSelect()
            }

            // ignore
            else -> Unit
        }
    }
}
