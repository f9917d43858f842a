package com.garsatia.core.repository

import android.content.Context
import androidx.work.a0_2
import androidx.work.a_2
import androidx.work.e_2
import androidx.work.f_2
import androidx.work.p0_2
import androidx.work.y_2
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
     * deviceId is read once, when the tracker is built.
     */
    var mobileReportRequest = MobileReportRequest(
        platform = "android",
        version = StringUtils.garsatiaVersion,
        deviceId = DeviceId.getSharedInstance().id,
        customerId = customerId,
        errors = null
    )

    fun sendMobileReport(mobileError: MobileError) {
        // The errors list is replaced, not appended to, so each report carries only this error.
        mobileReportRequest.errors = listOf(mobileError)

        // The worker receives the key and the request as a JSON string.
        val inputdata = f_2.a_2()
            .f("Api", apiKey)
            .f("MobileReportRequest", Gson().x(mobileReportRequest))
            .a()

        val constraints = e_2.a_2()
            .b(y_2.CONNECTED)
            .a()

        // The work runs only while a network is connected. Retries back off exponentially,
        // starting from 10 seconds.
        val mobileReportWorkRequest = a0_2.a_2(MobileReportWorker::class.java)
            .n(inputdata)
            .j(constraints)
            .shouldExpeditedBeSet()
            .i(a_2.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .b()

        p0_2.i(context)
            .a(mobileReportWorkRequest)
            .a()
    }

    fun sendToGarsatia(payload: Any?, callback: GarsatiaRequestCallback?) {
        GarsatiaRequest(context, apiKey, payload, customerId, "clickstream")
            .enqueue(callback)
    }
}
