/*
 * Sends two kinds of data. Error reports are serialized to JSON and handed to WorkManager as a
 * MobileReportWorker job that waits for a network connection. Clickstream payloads go through
 * GarsatiaRequest with an optional callback. The report request is built once per tracker, and
 * only its errors list changes between calls.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.NetworkType
import com.google.gson.Gson
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.util.StringUtils
import com.garsatia.core.util.shouldExpeditedBeSet
import java.util.concurrent.TimeUnit

class EventTracker constructor(
    private val apiKey: String,
    private val customerId: String? = "",
    private val context: Context
) {

    /**
     * Reads DeviceId.getSharedInstance() at construction, so a tracker keeps the device id it saw
     * then.
     */
    var mobileReportRequest = MobileReportRequest(
        platform = "android",
        version = StringUtils.garsatiaVersion,
        deviceId = DeviceId.getSharedInstance().id,
        customerId = customerId,
        errors = null
    )

    fun sendMobileReport(mobileError: MobileError) {
        // Replaces the list rather than appending, so each queued report carries only this one
        // error.
        mobileReportRequest.errors = listOf(mobileError)

        val inputdata = Data.Builder()
            .putString("Api", apiKey)
            .putString("MobileReportRequest", Gson().toJson(mobileReportRequest))
            .build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val mobileReportWorkRequest = OneTimeWorkRequest.Builder(MobileReportWorker::class.java)
            .setInputData(inputdata)
            .setConstraints(constraints)
            .shouldExpeditedBeSet()
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .build()

        WorkManager.getInstance(context)
            .enqueue(mobileReportWorkRequest)
            .result
    }

    fun sendToGarsatia(payload: Any?, callback: GarsatiaRequestCallback?) {
        GarsatiaRequest(context, apiKey, payload, customerId, "clickstream")
            .enqueue(callback)
    }
}
