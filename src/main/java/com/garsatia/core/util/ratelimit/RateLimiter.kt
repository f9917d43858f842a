/*
 * Keeps one named emitter per action and one collecting coroutine per name. Each loop reads the
 * emitter's shared flow, logs every wrapped callback, throttles the stream through
 * FlowExtensions.rateLimit(5000L) and hands each callback to the registered action. registerAction
 * must store the emitter before its loop starts, because the loop looks the emitter up by name.
 */
package com.garsatia.core.util.ratelimit

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.util.FlowExtensions
import com.garsatia.core.util.coroutines.DispatcherProvider
import com.garsatia.core.util.logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class RateLimiter(
    private var coroutineContextProvider: DispatcherProvider
): RateLimiterApi {

    /**
     * SupervisorJob keeps a failure in one emitter loop from cancelling the loops of other names.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.getDispatcher())

    private val emitters: MutableMap<String, RateLimiterApi.Emitter> = ConcurrentHashMap()

    private val emitterJobs = ConcurrentHashMap<String, Job>()

    override fun getEmitters() = emitters

    fun launchEmitterLoop(name: String) = scope.launch {
        try {
            // If no emitter is registered under name, the coroutine finishes at once without
            // collecting.
            getEmitters()[name]?.run {
                with(FlowExtensions) {
                    // The action is fetched from the map again for each emission rather than kept
                    // from loop start.
                    actionEmitter
                        .onEach { callback ->
                            Logger2.instance.log("RateLimiter", "Action triggered: $callback")
                        }
                        // Throttle emitted actions over a 5000 ms window
                        .rateLimit(5000L)
                        .collect { callback ->
                            getEmitters()[name]?.action?.invoke(callback.callback)
                        }
                }
            }
        }
        catch (e : Exception) {
            // Rethrows when this loop was cancelled, for example when it is replaced, so
            // cancellation is not logged as a collection error.
            coroutineContext.ensureActive()
            Logger2.instance.log("RateLimiter", "Error while collecting an emitter event : ${e.message}")
        }
    }

    override fun registerAction(
        name: String,
        action: suspend GarsatiaRequestCallback?.() -> Unit
    ) {
        getEmitters()[name] = RateLimiterApi.Emitter(
            name = name,
            actionEmitter = MutableSharedFlow(),
            action = action
        )

        // put returns the job formerly stored under name. It is cancelled only after the new loop
        // has started, and on a first registration nothing is cancelled.
        emitterJobs.put(name, launchEmitterLoop(name))?.cancel()
    }

    companion object
}
