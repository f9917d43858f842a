package experiments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * What the experiment side reports for the crash logger: an exception, a flag value, a non-fatal
 * error, or that its loading screen was shown.
 */
sealed class ExperimentEvent {
    data class ExceptionEvent(val exception: Throwable) : ExperimentEvent()

    data class FlagEvent(val key: app.logging3.CrashLogger.CrashLogKey, val value: Boolean) : ExperimentEvent()

    data class NonFatalEvent(val exception: Throwable) : ExperimentEvent()

    data object LoadingScreenShown : ExperimentEvent()
}

/**
 * The process-wide channel of [ExperimentEvent]s (the last [BUFFER] are replayed to a collector that
 * comes later); the start-up collects them once feature management is ready and then marks loading
 * ready.
 */
object ExperimentEvents {

    private const val BUFFER = 64

    private val mutableEvents = MutableSharedFlow<ExperimentEvent>(replay = BUFFER)

    private val mutableLoadingReady = MutableStateFlow(false)

    fun events(): Flow<ExperimentEvent> = mutableEvents.asSharedFlow()

    fun setLoadingReady(ready: Boolean) {
        mutableLoadingReady.value = ready
    }
}
