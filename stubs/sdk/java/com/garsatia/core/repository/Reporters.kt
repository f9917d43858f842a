package com.garsatia.core.repository

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.ErrorMetadata
import com.garsatia.core.model.Events
import com.garsatia.core.model.GarsatiaJSONError
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.SharedPackages

// The device-fingerprint SDK's request interfaces and error codes: the members its senders
// (EventSender and kin), ReportRepository and the SDK object use.

/** One kind of request: configured with what to send, then sent; a failed send is queued again. */
interface EventReporter {
    fun configure(
        events: Events?,
        sessionId: String?,
        sharedPackages: SharedPackages? = null,
        source: String? = null,
    ): EventReporter

    fun sendEvents(callback: GarsatiaRequestCallback?)

    fun enqueueReport(err: GarsatiaJSONError, force: Boolean = false)
}

/** Sends events, shared packages and the SDK's error reports for one API key. */
interface EventTracker2 {
    fun reportError(mobileError: MobileError)

    fun sendEvents(events: Events?, callback: GarsatiaRequestCallback?)

    fun sendSharedPackages(sharedPackages: SharedPackages?, callback: GarsatiaRequestCallback?)

    fun setSessionId(sessionId: String?)

    /** The customer the following events belong to (null or blank when signed out). */
    fun updateCustomerId(customerId: String?) {}
}

/** Where an error report was queued from: the calling class, method, file and line. */
object ErrorContext {
    fun current(): ErrorMetadata {
        val caller = Thread.currentThread().stackTrace.getOrNull(3)
        return ErrorMetadata(
            errorCode = 0,
            errorType = "RequestError",
            errorDescription = "The request failed",
            fileName = caller?.fileName,
            stackTrace = caller?.className,
            methodName = caller?.methodName,
            lineNumber = caller?.lineNumber,
        )
    }
}

private fun metadata(code: Int, type: String, description: String) = ErrorMetadata(code, type, description)

/** Errors of the callbacks the SDK hands to its own steps. */
enum class CallbackErrors(private val code: Int, private val description: String) {
    Generic(100, "A callback failed");

    fun metadata() = metadata(code, "CallbackError", description)
}

/** Errors of sending an event. */
enum class EventSendErrors(private val code: Int, private val description: String) {
    Generic(200, "The event could not be sent");

    fun metadata() = metadata(code, "EventSendError", description)
}

/** Errors of building or sending a fingerprint. */
enum class FingerprintErrors(private val code: Int, private val description: String) {
    Generic(300, "The fingerprint could not be sent");

    fun metadata() = metadata(code, "FingerprintError", description)
}

/** Errors of initialising the SDK. */
enum class InitErrors(private val code: Int, private val description: String) {
    Generic(400, "The SDK could not be initialised");

    fun metadata() = metadata(code, "InitError", description)
}

/** Errors of tracking a paste. */
enum class PasteErrors(private val code: Int, private val description: String) {
    Generic(500, "The paste could not be tracked");

    fun metadata() = metadata(code, "PasteError", description)
}
