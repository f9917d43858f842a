/*
 * Collects log entries as maps, fills each with default fields and a module-specific shape, stamps
 * a UTC event time, serialises it into a file-backed store and then enqueues a background upload.
 * Most entry points build their map on a coroutine in the given scope and dispatcher, but
 * exception logging runs on the caller's thread. Caller attributes are put after the fixed keys,
 * so they replace any same-named key. The companion holds state shared by every instance: init
 * must run before uploads, and the debug flag gates diagnostic output.
 */
package com.renvalio.kirk

import android.content.Context
import android.util.Log
import io.paperdb.Paper
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.DeviceInfo
import logging.ExceptionInfo
import logging.HttpCallLog
import logging.LogAttributes
import logging.LogLevel
import org.json.JSONObject
import support.CoroutineHolder
import support.LogTag
import support.PaperLog
import support.RedactionFilter
import support.Redactor

/**
 * maximumNumberOfLogs also sizes the default PaperLog; jsonify defaults to JSONObject's string
 * form and decides the stored format.
 */
open class Kirk(
    private val applicationContext: Context,
    var applyDefaultFields: (MutableMap<String, Any?>) -> Unit = {},
    redactors: Set<Redactor> = setOf(),
    isRunningUiTest: Boolean,
    private val scope: CoroutineScope
    = CoroutineHolder.scope,
    private val dispatcher: CoroutineDispatcher
    = CoroutineHolder.dispatcher,
    private val maximumNumberOfLogs: Int =
        Int.MAX_VALUE,
    private val kirkFile: PaperLog = PaperLog(
        null,
        maxNumberOfLogs = maximumNumberOfLogs
    ),
    private val jsonify: (HashMap<String, Any?>)
    -> String = { JSONObject(it).toString() }) {

    // Only the URL, request body and response body of HTTP entries pass through this filter; other
    // fields are stored as given.
    private val redactor: RedactionFilter =
        RedactionFilter(redactors)

    private val runningUiTest: Boolean = isRunningUiTest

    companion object {

        private var debug: Boolean = false

        /**
         * Set by init; the upload worker reads it when it is constructed, so reading it before
         * init throws UninitializedPropertyAccessException.
         */
        private lateinit var sender: () -> KirkLogSender

        fun setDebug(debug: Boolean) {
            this.debug = debug
        }

        fun getSender(): () -> KirkLogSender = sender

        /**
         * The worker calls the stored factory on each run, so every upload gets a new sender.
         */
        fun init(context: Context, sender: () -> KirkLogSender) {
            Paper.init(context)
            this.sender = sender
        }

        fun isDebug() = debug

    }

    init {
        // Runs once when the instance is built, before any entry from it is appended.
        kirkFile.trimExcess()
    }

    private fun formatEventTime(): String {
        // %< reuses the one UTC Calendar, giving yyyy-MM-ddTHH:mm:ss.SSSZ, e.g. 9 ms past 14:05:03
        // becomes T14:05:03.009Z; Locale.UK keeps ASCII digits.
        return String.format(Locale.UK, "%tFT%<tT.%<tLZ", Calendar.getInstance(TimeZone.getTimeZone("Z")))
    }

    private fun reportDeviceStats(message: DeviceInfo) {
        val deviceLog = hashMapOf<String, Any?>()
        deviceLog.apply(applyDefaultFields)
        deviceLog["Module"] = "Device Statistics"
        message.attributes.let { deviceLog.putAll(it) }
        send(deviceLog)
    }

    private fun send(logs: HashMap<String, Any?>) {

        // Skip storing logs and scheduling jobs while running UI Tests
        if (runningUiTest) {
            return
        }

        // Added last, so it replaces any caller EventTime and records when send ran, which on the
        // coroutine paths can be after the call.
        logs.put("EventTime", formatEventTime())

        // The entry is appended before the job is enqueued, so the worker finds it when it runs.
        kirkFile.appendLog(jsonify(logs))
        KirkJobService.enqueue(applicationContext)
    }

    fun log(message: LogAttributes) {
        scope.launch(dispatcher) {
            val defaultLog = hashMapOf<String, Any?>()
            defaultLog.apply(applyDefaultFields)
            message.attributes.let { defaultLog.putAll(it) }
            send(defaultLog)
        }
    }

    fun logDeviceStats() {
        scope.launch(dispatcher) {
            reportDeviceStats(DeviceInfo(applicationContext))
        }
    }

    // Unlike the other entry points this runs synchronously, so the entry is appended before the
    // call returns.
    fun logException(message: ExceptionInfo) {

        if (debug) {
            Log.d(LogTag, "[Exception:] ${message.getThrowable()?.message} ${message.attributes}")
        }

        val exceptionLog = hashMapOf<String, Any?>()
        exceptionLog.apply(applyDefaultFields)
        exceptionLog["Module"] = "Exceptions"
        exceptionLog["Message"] = message.getThrowable()?.message
        // Android returns an empty string here for a null throwable or one whose chain holds an
        // UnknownHostException.
        exceptionLog["StackTrace"] = Log.getStackTraceString(message.getThrowable())

        message.attributes
            .let { exceptionLog.putAll(it) }

        send(exceptionLog)
    }

    fun logHandledException(message: ExceptionInfo) {
        scope.launch(dispatcher) {
            val exceptionLog = hashMapOf<String, Any?>()
            exceptionLog.apply(applyDefaultFields)
            exceptionLog["Module"] = "Handled_Exceptions"
            exceptionLog["Message"] = message.getThrowable()?.message
            exceptionLog["StackTrace"] = Log.getStackTraceString(message.getThrowable())
            message.attributes.let { exceptionLog.putAll(it) }

            send(exceptionLog)
        }
    }

    fun logHttpCall(message: HttpCallLog) {
        scope.launch(dispatcher) {
            val httpCallLog = hashMapOf<String, Any?>()
            httpCallLog.apply(applyDefaultFields)
            httpCallLog["Module"] = "Networking"
            httpCallLog["HttpMethod"] = message.httpMethod
            httpCallLog["StatusCode"] = message.httpStatusCode
            httpCallLog["ResponseTime"] = message.httpResponseTime
            httpCallLog["Url"] = redactor.redact(message.url)
            httpCallLog["HttpRequest"] = redactor.redact(message.httpRequestBody)
            httpCallLog["HttpResponse"] = redactor.redact(message.httpResponse)

            httpCallLog["NetworkType"] =
                message.networkType
            httpCallLog["NetworkException"] = message.networkException

            httpCallLog["ScreenName"] = message.screenName
            // Add Id's
            if (!message.traceId.isNullOrBlank()) {
                httpCallLog["TraceId"] = message.traceId
                httpCallLog["FaultId"] = message.faultId
            }

            // A status below 400, e.g. 200 or 304, marks the entry INFO; 400 and above leave the
            // key unset unless attributes supply it.
            if (message.httpStatusCode < 400)
                httpCallLog["je_logtype"] = LogLevel.INFO.logType

            // Attributes go in last, so a caller key such as Url replaces the redacted value.
            message.attributes.let { httpCallLog.putAll(it) }
            send(httpCallLog)
        }
    }
}
