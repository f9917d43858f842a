package app.processdeath

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Tracks the ready status of the app when restarted due to process death.
 */
object ProcessDeathState {
    /**
     * New collectors receive up to the last 64 events; older ones are dropped while nobody
     * collects.
     */
    val events: MutableSharedFlow<LogEvent> = MutableSharedFlow(replay = 64, extraBufferCapacity = 0)
    val eventFlow: Flow<LogEvent> = events
    fun setReady(isReady: Boolean) {
        mutableReady.update { isReady }
    }

    /**
     * Starts false, so every screen reroutes until setReady(true) is called.
     */
    private val mutableReady: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val ready: StateFlow<Boolean> = mutableReady
}
