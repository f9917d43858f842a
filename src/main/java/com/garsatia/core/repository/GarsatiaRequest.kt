/*
 * Sends a payload to the endpoint with an API key and, when sending fails in a way worth retrying,
 * hands the work to WorkManager for a later attempt. enqueue gets a Retrofit call from getCall and
 * tells the optional callback about success or failure. It passes every transport failure, plus
 * HTTP 429 and 500–505 responses, to retryFailedEnqueue. That method chains a worker that resends
 * the same key and JSON payload. Except after an IOException, it adds a second worker that uploads
 * an error report built by getMobileReportInputData. The open get… methods supply worker classes,
 * input data, constraints, backoff and tag, so a subclass can change what is sent and how it is
 * retried.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.GarsatiaJSONError
import com.garsatia.core.util.LogUtils
import com.garsatia.core.util.StringUtils
import com.garsatia.core.util.StringUtils.Companion.WORKER_KEY_APIKEY
import com.garsatia.core.util.StringUtils.Companion.WORKER_KEY_MOBILE_REPORT_REQUEST
import com.garsatia.core.util.StringUtils.Companion.WORKER_KEY_PAYLOAD
import com.garsatia.core.util.StringUtils.Companion.WORKER_UNIQUE_NAME
import com.garsatia.core.util.shouldExpeditedBeSet
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class GarsatiaRequest constructor(
    contextIn: Context,
    apiKeyIn: String?,
    payloadIn: Any? = null,
    customerIdIn: String? = "",
    sourceIn: String?
) {

    private val context: Context = contextIn
    private val apiKey: String? = apiKeyIn
    /**
     * Gson serializes this into the worker input and also passes it straight to doData, so it must
     * be an object Gson can turn into JSON.
     */
    private val payload: Any? = payloadIn
    /**
     * Used only in the error report that getMobileReportInputData builds, not in the request
     * itself.
     */
    private val customerId: String? = customerIdIn
    private val source: String? = sourceIn

    /**
     * Looked up through EndpointService on every access instead of being kept in a field.
     */
    internal val endpointService
        get() = EndpointService.getEndpointService()

    fun enqueue(callback: GarsatiaRequestCallback? = null) {
        val call = getCall()

        // A Retrofit call can run only once, so an already executed call is reported to the
        // callback as a failure and nothing is sent.
        if (call?.isExecuted!!) {
            callback?.failure(
                GarsatiaError(
                    "This request is already enqueued"
                )
            )
            return
        }

        call.enqueue(
            object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    val cause = LogUtils.log(t)
                    // Only an IOException counts as a network error, and that flag makes
                    // retryFailedEnqueue leave out the error report worker; any other throwable
                    // still schedules both workers.
                    val isNetworkError = t is IOException

                    // Status 0 marks a failure where no HTTP response arrived.
                    val garsatiaError = GarsatiaJSONError(
                        message = t.message ?: "",
                        status = 0,
                        timeStamp = System.currentTimeMillis()
                    )

                    // The retry is scheduled before the callback runs, so a callback that throws
                    // cannot stop it.
                    retryFailedEnqueue(garsatiaError, isNetworkError)
                    callback?.failure(
                        GarsatiaError(
                            cause
                        )
                    )
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // isSuccessful covers HTTP codes 200 to 299.
                    if (response.isSuccessful) {
                        callback?.success()
                        return
                    }

                    try {
                        // Gson returns null for a missing or empty body, and the fallback below
                        // then takes its message from response.message() as well.
                        val parsed: GarsatiaJSONError? = Gson().fromJson(
                            response.errorBody()?.string(),
                            GarsatiaJSONError::class.java
                        )
                        // An error body without a status falls back to the HTTP status code.
                        val apiError = if (parsed != null && parsed.status != null) parsed else GarsatiaJSONError(
                            message = parsed?.message ?: response.message(),
                            status = response.code(),
                            timeStamp = System.currentTimeMillis()
                        )
                        // A status in the body takes priority over the HTTP code: an HTTP 400
                        // whose body says 503 is retried.
                        val status = apiError.status ?: response.code()
                        // The callback hears of the failure even when a background retry follows,
                        // so a request it saw fail may still be delivered later.
                        callback?.failure(GarsatiaError(apiError.message))

                        // Only 429 and 500–505 schedule a retry. For example, 503 is retried and
                        // 404 is only logged. Values in no listed range, such as 0, 430–449 or
                        // 506, fall through to else and are only logged.
                        when (status) {
                            in 1..199 -> LogUtils.log("Request", apiError.status)
                            in 200..399 -> LogUtils.log("Request", apiError.status)
                            in 400..428 -> LogUtils.log("Request", apiError.status)
                            429 -> {
                                // The default isNetworkFail of false means the error report worker
                                // is chained as well.
                                retryFailedEnqueue(apiError)
                            }
                            in 450..499 -> LogUtils.log("Request", apiError.status)
                            in 500..505 -> {
                                retryFailedEnqueue(apiError)
                            }
                            else -> LogUtils.log("We couldn't capture status code: ${status}")
                        }
                    } catch (e: JsonSyntaxException) {
                        // A body that is not valid JSON ends up here, and the retry decision falls
                        // back to the raw HTTP code with the same 429 and 500–505 rule.
                        LogUtils.log("An unexpected object came from an answer. Couldn't parse.")
                        val garsatiaError = GarsatiaJSONError(
                            message = e.message ?: "",
                            status = response.code(),
                            timeStamp = System.currentTimeMillis()
                        )
                        callback?.failure(GarsatiaError(garsatiaError.message))
                        if (response.code() == 429 || response.code() in 500..505) {
                            retryFailedEnqueue(garsatiaError)
                        }
                    }
                }
            }
        )
    }

    /**
     * Creates a new call on every invocation and sends the key as "token " followed by apiKey.
     */
    open fun getCall() = endpointService.doData("token $apiKey", payload)

    open fun getWorkerClass(): Class<out ListenableWorker> = GarsatiaWorker::class.java

    open fun getMobileReportClass(): Class<out ListenableWorker> = MobileReportWorker::class.java

    open fun getWorkerTag() = WORKER_UNIQUE_NAME

    /**
     * WorkManager Data holds only primitives and strings, so the payload is stored as a Gson JSON
     * string under the payload key.
     */
    open fun getInputData(): Data =
        Data.Builder()
            .putString(WORKER_KEY_APIKEY, this.apiKey)
            .putString(
                WORKER_KEY_PAYLOAD, Gson().toJson(
                    this.payload
                )
            )
            .build()

    /**
     * Queued work waits until some network connection is available.
     */
    open fun getConstraints() = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * The delay doubles after each retry the worker asks for. WorkManager raises the 1 second
     * starting value to its own minimum backoff.
     */
    open fun getBackoffCriteria() = Triple(
        BackoffPolicy.EXPONENTIAL,
        1L,
        TimeUnit.SECONDS
    )

    /**
     * Wraps the single error in a report with the library version, the source "android", the
     * customer id and the shared device id, and encodes it as JSON next to the API key.
     */
    open fun getMobileReportInputData(garsatiaError: GarsatiaJSONError): Data {
        val mobileReport = MobileReportRequest(
            StringUtils.garsatiaVersion, StringUtils.source, customerId,
            DeviceId.sharedInstance.id,
            listOf(
                MobileError(
                    garsatiaError,
                    source = this.source
                )
            )
        )

        return Data.Builder()
            .putString(WORKER_KEY_APIKEY, this.apiKey)
            .putString(
                WORKER_KEY_MOBILE_REPORT_REQUEST, Gson().toJson(
                    mobileReport
                )
            )
            .build()
    }

    /**
     * Each call uses beginWith, not unique work, so repeated failures can queue several
     * independent resend chains; the tag lets callers look up or cancel the resend work.
     */
    open fun retryFailedEnqueue(garsatiaError: GarsatiaJSONError, isNetworkFail: Boolean = false) {
        this.getWorkerClass().let {
            val work =
                OneTimeWorkRequest.Builder(it)
                    .setInputData(this.getInputData())
                    .setConstraints(this.getConstraints())
                    .shouldExpeditedBeSet()
                    .setBackoffCriteria(
                        getBackoffCriteria().first,
                        getBackoffCriteria().second,
                        getBackoffCriteria().third
                    )
                    .addTag(this.getWorkerTag())
                    .build()

            // Nothing runs until enqueue is called on the continuation below.
            val continuation = WorkManager.getInstance(context).beginWith(work)

            if (!isNetworkFail) {
                val work2 =
                    OneTimeWorkRequest.Builder(this.getMobileReportClass())
                        .setInputData(this.getMobileReportInputData(garsatiaError))
                        .setConstraints(this.getConstraints())
                        .shouldExpeditedBeSet()
                        .setBackoffCriteria(
                            getBackoffCriteria().first,
                            getBackoffCriteria().second,
                            getBackoffCriteria().third
                        )
                        .build()

                // The report runs only after the resend worker succeeds, because WorkManager marks
                // dependents failed when a prerequisite fails.
                continuation.then(work2).enqueue()
            } else {
                continuation.enqueue()
            }
        }
    }
}
