/*
 * Passes events and shared packages to two EventReporter instances and queues standalone error
 * reports with WorkManager. The session id stored by setSessionId goes into event sends and every
 * error report, but not into shared package sends. Each send first runs configure on its reporter
 * and then sendEvents, so the reporter's stored state is replaced on every call.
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
import com.garsatia.core.model.SharedPackages
import com.garsatia.core.util.applyExpeditedWorkWorkaround
import com.garsatia.core.util.encoderdecoder.JsonEncoder
import java.util.concurrent.TimeUnit

class ReportRepository(
        private val apiKey: String,
        private val context: Context,
        private val eventRequest: EventReporter,
        private val sharedPackagesRequest: EventReporter
) : EventTracker2 {

    companion object

    /**
     * The JVM setter name differs from setSessionId, the override below that writes the same
     * field.
     */
    @set:JvmName("storeSessionId")
    private var sessionId: String? = null

    override fun reportError(mobileError: MobileError) {
        val request = buildReportRequest().apply {
            // buildReportRequest leaves the error list null, and it is filled here with just this
            // error.
            errors = listOf(mobileError)
        }

        val data = Data.Builder()
            .putString(
                "Api", apiKey
            )
            .putString(
                "MobileReportRequest",
                JsonEncoder.forEncoding().encodeToString(
                    MobileReportRequest.serializer(),
                    request
                )
            )
            .build()

        val apiConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Unlike EventSender, this queues a report alone, with no events resend before it, and
        // backs off exponentially from ten seconds.
        OneTimeWorkRequest.Builder(MobileReportWorker::class.java).setInputData(data)
                .setConstraints(apiConstraints)
            .applyExpeditedWorkWorkaround().setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS)
            .build()
            .let { request ->
                WorkManager.getInstance(context)
                    .beginWith(request)
                    .enqueue()
            }
    }

    override fun sendEvents(
            events: Events?,
            callback: GarsatiaRequestCallback?
    ) {
        // The sharedPackages argument is not passed, so that parameter's default from
        // EventReporter applies.
        eventRequest.configure(events, sessionId, source = "clickstream")
            .sendEvents(callback)
    }

    override fun sendSharedPackages(
            sharedPackages: SharedPackages?,
            callback: GarsatiaRequestCallback?
    ) {
        // Events and session id are passed as null, so only the shared packages are sent.
        sharedPackagesRequest
            .configure(null, null, sharedPackages, "clickstream")
            .sendEvents(callback)
    }

    override fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    private fun buildReportRequest() = MobileReportRequest(
        "6.1.0-ravelinandroid",
        "android",
        sessionId,
        DeviceId.instance().value(),
        null
    )
}
