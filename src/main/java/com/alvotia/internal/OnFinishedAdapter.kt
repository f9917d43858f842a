/*
 * Forwards every Result of RequestKey, success or failure, unchanged to the SessionReporter's
 * onEvent.
 */
package com.alvotia.internal

internal class OnFinishedAdapter(private val receiver: SessionReporter) : (Result<RequestKey>) -> Unit {
    override fun invoke(result: Result<RequestKey>) {
        receiver.onEvent(result)
    }
}
