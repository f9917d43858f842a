/*
 * Fills a LogAttributes map with basket error fields, mutating and returning the same instance it
 * is given.
 */
package com.renvalio.basketapi.repository

import android.util.Log
import app.error.BasketLoggerInfo
import logging.LogAttributes

fun addBasketDetails(
    captainsLog: LogAttributes,
    basketLoggerInfo: BasketLoggerInfo,
    error: Throwable
): LogAttributes = captainsLog.apply {
    attributes["Module"] = "BasketApi"
    // A null error.message is rendered as the word null after the basket message.
    attributes["Message"] = "${basketLoggerInfo.message} ${error.message}"
    attributes["ErrorType"] = basketLoggerInfo.errorType
    attributes["ErrorTypeInner"] = basketLoggerInfo.errorTypeInner
    attributes["Location"] = basketLoggerInfo.location.toString()
    attributes["Origin"] = basketLoggerInfo.origin.toString()
    // Full stack trace text of error, including its causes.
    attributes["StackTrace"] = Log.getStackTraceString(error)
}
