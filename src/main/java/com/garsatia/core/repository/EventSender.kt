/*
 * Sends a batch of events over a Retrofit call and, when delivery fails in certain ways, hands the
 * work to WorkManager for a later retry. A caller first runs configure to store the events,
 * session id, shared packages and source, then calls sendEvents, which builds the call through
 * createCall and enqueues it. A rate-limit reply, a 500 to 505 reply or a transport failure leads
 * to enqueueReport. That method queues a worker carrying the serialized events and, unless forced,
 * a chained report worker carrying an error report. The open builder and getter methods supply the
 * worker classes, backoff, constraints, tag and input data, so a subclass can change each piece
 * without rewriting the send flow.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.GarsatiaJSONError
import com.garsatia.core.model.SharedPackages
import com.garsatia.core.repository.remote.RemoteReportService
import com.garsatia.core.util.encoderdecoder.JsonEncoder
import com.garsatia.core.util.logging.Logger2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.serialization.builtins.nullable
import okhttp3.ResponseBody
import com.garsatia.core.util.applyExpeditedWorkWorkaround
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The apiKey goes out as the token in the call and as the Api entry of both work requests built
 * here.
 */
open class EventSender(
    private val context: Context,
    private val apiKey: String?,
    protected val endpointClient: RemoteReportService
) : EventReporter {

    /**
     * Subclasses can read this, but only configure writes it; createCall, the success callback and
     * buildEventsData all read its current value.
     */
    protected var events: Events? = null
        private set
    /**
     * Used only in the error report built by buildReportData, like source below.
     */
    private var sessionId: String? = null
    protected var sharedPackages: SharedPackages? = null
        private set
    private var source: String? = null

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so the simple name is the
         * fallback log tag.
         */
        private val TAG = EventSender::class.java.canonicalName
            ?: EventSender::class.java.simpleName
    }

    /**
     * Only added as a tag on the resend request, not used as a unique work name, so repeated
     * failures queue separate requests rather than replacing one another.
     */
    open fun getWorkName(): String {
        return "GarsatiaSendInformation"
    }

    open fun getWorkerClass(): Class<out GarsatiaWorker> = GarsatiaWorker::class.java

    open fun getReportWorkerClass(): Class<out MobileReportWorker> = MobileReportWorker::class.java

    /**
     * Default retry timing is exponential backoff starting at one second, and it is applied to
     * both the resend and the report request.
     */
    open fun getBackoffPolicy(): Triple<BackoffPolicy, Long, TimeUnit> = Triple(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.SECONDS)

    /**
     * The events are serialized when the request is built, and WorkManager Data is immutable, so a
     * later configure call leaves work that is already queued unchanged. A null events value is
     * encoded as JSON null through the nullable serializer.
     */
    open fun buildEventsData() = Data.Builder()
        .putString("Api", apiKey)
        .putString(
            "Payload",
            JsonEncoder.forEncoding().encodeToString(Events.serializer().nullable, events)
        )
        .build()

    /**
     * Both queued requests wait until the device has a connected network.
     */
    open fun buildConstraints() = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * Sends the configured events once and reports the outcome to the optional callback.
     */
    override fun sendEvents(callback: GarsatiaRequestCallback?) {
        // If createCall returns null, the method ends with no callback.
        val task = createCall()

        task?.let {
            // A Retrofit call can run only once and enqueuing it again would throw, so a second
            // attempt is reported as a failure instead.
            if (it.isExecuted) {
                callback?.failure(
                    GarsatiaError("This request is already enqueued")
                )
            } else {
                it.enqueue(object : Callback<ResponseBody> {

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (response.isSuccessful) {
                            // On success the callback receives the events' response payloads, or
                            // null when no events were configured.
                            callback?.success(events?.responsePayloads())
                        } else {
                            try {
                                // string() reads the whole error body and can throw, which the
                                // catch below handles.
                                val responseBody = response.errorBody()?.string()

                                // If the body is missing or decodes to null, no callback is made
                                // and nothing is queued.
                                val parsedError = responseBody?.let {
                                    JsonEncoder.forDecoding().decodeFromString(
                                        GarsatiaJSONError.serializer().nullable,
                                        it
                                    )
                                }

                                parsedError?.let { error ->
                                    val category = error.statusCode()
                                    // The callback fails for every decoded error, before any retry
                                    // is chosen below.
                                    callback?.failure(
                                        GarsatiaError(error.errorMessage())
                                    )
                                    // 429 and 5xx responses are queued again for a later retry
                                    when (category) {
                                        in (1..199) -> {
                                            Logger2.log(
                                                TAG,
                                                "Invalid status code status: ${error.statusCode()}"
                                            )
                                        }
                                        in (200..399) -> {
                                            Logger2.log(
                                                TAG,
                                                "A successful call status: ${error.statusCode()}"
                                            )
                                        }
                                        in (400..428) -> {
                                            // For example, 404 is only logged here, while 429 and
                                            // 503 reach enqueueReport. Codes 430 to 449 match no
                                            // branch and fall through to the else log.
                                            Logger2.log(
                                                TAG,
                                                "Invalid request status: ${error.statusCode()}"
                                            )
                                        }
                                        429 -> {
                                            // Not forced, so the resend is followed by a report of
                                            // this error.
                                            enqueueReport(error)
                                        }
                                        in (450..499) -> {
                                            Logger2.log(
                                                TAG,
                                                "Custom error-Client error, status: ${error.statusCode()}"
                                            )
                                        }
                                        in (500..505) -> {
                                            // Only 500 through 505 are retried; codes from 506 to
                                            // 599 fall to the else branch and are only logged.
                                            enqueueReport(error)
                                        }
                                        else -> {
                                            Logger2.log(
                                                TAG,
                                                "We couldn't capture status code: $category"
                                            )
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Reading or decoding the body can throw; that is logged and
                                // reported to the callback, and no retry is queued.
                                Logger2.log(
                                    TAG,
                                    "An unexpected object came from an answer. Couldn't parse. ${e.message}"
                                )
                                callback?.failure(GarsatiaError(e.message))
                            }
                        }
                    }

                    // A call that got no response is always queued again, with status 0 and the
                    // current time.
                    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
                        // force is true for an IOException, such as a lost connection, so only the
                        // resend is queued; any other throwable also chains an error report.
                        enqueueReport(
                            GarsatiaJSONError(
                                0,
                                message = error.message ?: "",
                                timestamp = System.currentTimeMillis()
                            ),
                            force = error is IOException
                        )
                        // The callback fails right away, even though a retry has been queued.
                        callback?.failure(GarsatiaError(error.message))
                    }
                })
            }
        }
    }

    /**
     * Subclasses override this to reach another endpoint; the header value is the apiKey prefixed
     * with token.
     */
    open fun createCall(): Call<ResponseBody>? {
        return endpointClient.sendEvents("token $apiKey", events)
    }

    /**
     * Builds input for the report worker: one MobileError wrapping err with the stored source and
     * the ErrorContext taken at build time, plus the session and device ids.
     */
    open fun buildReportData(err: GarsatiaJSONError) = Data.Builder()
        .putString(
            "Api", apiKey
        )
        .putString(
            "MobileReportRequest",
            JsonEncoder.forEncoding().encodeToString(
                MobileReportRequest.serializer(),
                MobileReportRequest(
                    "6.1.0-ravelinandroid",
                    "android",
                    sessionId,
                    DeviceId.instance().value(),
                    listOf(
                        MobileError(
                            err,
                            source,
                            ErrorContext.current()
                        )
                    )
                )
            )
        )
        .build()

    /**
     * Replaces all four stored values, nulls included, and returns this so the caller can chain
     * sendEvents. It must run first, because createCall and the data builders read these fields.
     */
    override fun configure(events: Events?, sessionId: String?, sharedPackages: SharedPackages?, source: String?): EventReporter {
        this.events = events
        this.sessionId = sessionId
        this.sharedPackages = sharedPackages
        this.source = source
        return this
    }

    // Unless forced, an error report is chained after the resend of the events.
    override fun enqueueReport(err: GarsatiaJSONError, force: Boolean) {
        // The resend request uses the overridable worker class, the events data, the constraints
        // and the backoff.
        getWorkerClass()
            .let { workerClass ->
                OneTimeWorkRequest.Builder(workerClass)
                    .setInputData(buildEventsData())
                    .setConstraints(buildConstraints())
            }
            .let {
                it.applyExpeditedWorkWorkaround()
            }
            .setBackoffCriteria(
                getBackoffPolicy().first,
                getBackoffPolicy().second,
                getBackoffPolicy().third
            )
            .addTag(getWorkName())
            .build()
            .let {
                // beginWith starts a new chain rather than unique work, so chains queued earlier
                // stay queued.
                WorkManager.getInstance(context)
                    .beginWith(it)
            }
            .let { workContinuation ->
                if (force) {
                    // Forced, so only the resend runs.
                    workContinuation.enqueue()
                } else {
                    // WorkManager runs the chained report only after the resend succeeds; if the
                    // resend fails for good, the report is marked failed as well.
                    workContinuation.then(
                        getReportWorkerClass()
                            .let { mobileReportWorker ->
                                OneTimeWorkRequest.Builder(mobileReportWorker)
                                    .setInputData(buildReportData(err))
                                    .setConstraints(buildConstraints())
                            }
                            .let {
                                it.applyExpeditedWorkWorkaround()
                            }
                            .setBackoffCriteria(
                                getBackoffPolicy().first,
                                getBackoffPolicy().second,
                                getBackoffPolicy().third
                            )
                            .build()
                    ).enqueue()
                }
            }
    }
}
