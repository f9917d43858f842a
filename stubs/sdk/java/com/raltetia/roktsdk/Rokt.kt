package com.raltetia.roktsdk

import android.app.Application
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Stand-in for the ads SDK's public entry point (the tree holds parts of the SDK's internals, but
 * not this class nor the implementation it hands on to; no registry serves it). The ad service is
 * outside and is not rebuilt: init only records the partner's tag id and the app's version for this
 * process, so the app's start and its callers run; each layout's events pass in memory to those who
 * listen for its view name. Only the members the app calls.
 */
object Rokt {

    /** The tag id given to [init], or null while the SDK is not initialised. */
    @Volatile
    var tagId: String? = null
        private set

    /** The app's version given to [init]. */
    @Volatile
    var appVersion: String? = null
        private set

    /** Whether the SDK logs its work (debug builds switch it on). */
    @Volatile
    var isLoggingEnabled: Boolean = false
        private set

    val isInitialized: Boolean
        get() = tagId != null

    fun init(roktTagId: String, appVersion: String, application: Application) {
        this.appVersion = appVersion
        this.tagId = roktTagId
    }

    fun setLoggingEnabled(enable: Boolean) {
        isLoggingEnabled = enable
    }

    /** The events of each view name; the last one is kept for a listener that comes later. */
    private val eventFlows = ConcurrentHashMap<String, MutableSharedFlow<RoktEvent>>()

    private fun flowOf(viewName: String): MutableSharedFlow<RoktEvent> =
        eventFlows.getOrPut(viewName) { MutableSharedFlow(replay = 1, extraBufferCapacity = 16) }

    /** The events of the layout shown under [viewName]. */
    fun events(viewName: String): Flow<RoktEvent> = flowOf(viewName).asSharedFlow()

    /** Hands an event of the layout shown under [viewName] to its listeners. */
    internal fun emitEvent(viewName: String, event: RoktEvent) {
        flowOf(viewName).tryEmit(event)
    }
}
