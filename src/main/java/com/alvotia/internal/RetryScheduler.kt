package com.alvotia.internal

/**
 * Runs ConnectionTask's RetryCallback on its dispatcher after the short wait, so that a better fix may arrive
 * first. ResultDeliverer calls it.
 */
class RetryScheduler(private val dispatcher: Dispatcher3) {
    internal fun schedule(target: LocationSnapshot, callback: RetryCallback) {
        dispatcher.postOnHandlerDelayed(ConnectionTask.shortTimeoutMillis) { callback(target) }
    }
}
