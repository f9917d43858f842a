/*
 * Logs basket errors through kirk, with attributes built by addBasketDetails; cancellations are
 * dropped without any log entry.
 */
package com.renvalio.basketapi.repository

import com.renvalio.kirk.Kirk
import app.error.BasketLoggerInfo
import java.util.concurrent.CancellationException
import logging.LogAttributes

class BasketErrorReporter(private val kirk: Kirk) {

    /**
     * An is check, so subclasses of CancellationException, such as coroutine cancellation, are
     * skipped too.
     */
    private fun isCancellation(error: Throwable): Boolean = error is CancellationException

    fun reportEventualError(basketLoggerInfo: BasketLoggerInfo, error: Throwable) {
        when (val isCancellation = isCancellation(error)) {
            true -> Unit // do nothing for Cancellations
            false -> kirk.log(addBasketDetails(LogAttributes(), basketLoggerInfo, error))
        }.exhaustive
    }
}
