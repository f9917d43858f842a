/*
 * Describes a limiter whose actions are keyed by name. Each action is fed through a shared flow of
 * callback wrappers.
 */
package com.garsatia.core.util.ratelimit

import com.garsatia.core.callback.GarsatiaRequestCallback
import kotlinx.coroutines.flow.MutableSharedFlow

interface RateLimiterApi {

    data class Emitter(
        val name: String,
        val actionEmitter: MutableSharedFlow<RateLimiterApi.CallbackWrapper>,
        val action: suspend GarsatiaRequestCallback?.() -> Unit,
    )

    fun registerAction(name: String, action: suspend GarsatiaRequestCallback?.() -> Unit)

    /**
     * Returns null when no emitter has been registered under name.
     */
    fun getActionEmitter(name: String) = getEmitters()[name]?.actionEmitter

    fun getEmitters() : Map<String, Emitter>
    /**
     * Sealed so that TrackFingerprint is its only subtype here; each subtype exposes its callback
     * through the abstract property.
     */
    sealed class CallbackWrapper(private val wrappedCallback: GarsatiaRequestCallback?) {
        abstract val callback: GarsatiaRequestCallback?

        data class TrackFingerprint(
            override val callback: GarsatiaRequestCallback?
        ) : CallbackWrapper(callback)
    }

    companion object
}
