package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.ResponsePayload

// The device-fingerprint SDK's callbacks: a result or an error.

/** Receives the result of an SDK call (null when there is none to hand over), or its error. */
abstract class GarsatiaCallback<T : Any> {
    abstract fun success(result: T?)

    abstract fun failure(error: GarsatiaError)
}

/** A callback that only reports failures; a success is ignored unless overridden. */
abstract class GarsatiaFailureCallback<T : Any> : GarsatiaCallback<T>() {
    override fun success(result: T?) {
        // Successes are ignored by default
    }
}

/**
 * A request's callback: the server's answer (its payloads, none when the call had no body) or the
 * error. A success is ignored unless overridden.
 */
abstract class GarsatiaRequestCallback : GarsatiaCallback<Array<ResponsePayload>>() {
    override fun success(result: Array<ResponsePayload>?) {
        // Successes are ignored by default
    }

    /** A success without a response body. */
    fun success() = success(null)
}
