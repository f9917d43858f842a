/*
 * Builds Call objects for four POST endpoints of a reporting API through a Retrofit interface
 * created once at construction. Each public method puts the token unchanged into the Authorization
 * header and returns the Call without running it, so the caller decides whether to execute or
 * enqueue it. Paths are relative and resolve against the base URL of the Retrofit instance that
 * RetrofitProvider holds.
 */
package com.garsatia.core.repository.remote

import com.garsatia.core.model.Events
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.model.Payload
import com.garsatia.core.model.SharedPackages
import com.garsatia.core.util.retrofit.RetrofitProvider
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

class ReportClient(private val retrofitClient: RetrofitProvider) : RemoteReportService {
    internal interface ReportService {
        @POST("click")
        fun postClick(
            @Header("Authorization") token: String,
            @Body objectAsJSon: Events?
        ): Call<ResponseBody>

        @POST("fingerprint")
        fun postFingerprint(
            @Header("Authorization") token: String,
            @Body objectAsJSon: Payload?,
            @Query("source") source: String
        ): Call<ResponseBody>

        @POST("mobilereport")
        fun postMobileReport(
            @Header("Authorization") token: String,
            @Body mobileReportRequest: MobileReportRequest?
        ): Call<ResponseBody>

        @POST("sdk/sharedpackages")
        fun postSharedPackages(
            @Header("Authorization") token: String,
            @Body sharedPackages: SharedPackages?
        ): Call<ResponseBody>
    }

    private val service: ReportService

    init {
        // Reads retrofitClient.retrofit during construction, so it must already be usable then;
        // every send method reuses this one service.
        service = retrofitClient.retrofit.create(ReportService::class.java)
    }

    override fun sendEvents(
        token: String,
        events: Events?
    ): Call<ResponseBody> = service.postClick(token, events)

    /**
     * Unlike sendEvents, which posts the whole Events, this sends one Payload and adds source as a
     * query parameter, so source "abc" targets fingerprint?source=abc.
     */
    override fun sendFingerprint(token: String, events: Events?, source: String): Call<ResponseBody> =
        service.postFingerprint(token, events.toPayload(), source)

    // The fingerprint endpoint only takes the first payload of the events.
    private fun Events?.toPayload(): Payload? {
        // A null Events or a null events list yields a null body rather than an exception.
        return this?.events?.get(0)
    }

    override fun sendMobileReport(token: String, mobileReportRequest: MobileReportRequest?): Call<ResponseBody> =
        service.postMobileReport(token, mobileReportRequest)

    override fun sendSharedPackages(
        token: String,
        sharedPackages: SharedPackages?
    ): Call<ResponseBody> = service.postSharedPackages(token, sharedPackages)
}
