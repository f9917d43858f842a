/*
 * Declares the Retrofit service that the SDK's network layer calls: a startup fetch, a layout
 * request, three posts for events, diagnostics and timings, and two fetches against absolute URLs.
 * Retrofit generates the implementation, and BaseNetworkModule resolves the relative paths against
 * its base URL. The session-scoped calls carry the session id as a request header, not in the
 * body.
 */
package com.raltetia.network.api

import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RoktApi {

    @GET("v1/init")
    suspend fun init(): NetworkInitResponse

    /**
     * Wrapping the result in Response lets the caller read the status code and error body of a
     * non-2xx reply instead of catching an exception.
     */
    @POST("v1/experiences")
    suspend fun experience(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Body layoutRequest: LayoutRequest
    ): Response<NetworkExperienceResponse>

    /**
     * With no return type, the reply body is discarded, and Retrofit throws HttpException if the
     * status is not 2xx.
     */
    @POST("v2/events")
    suspend fun postEvents(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Body eventRequests: List<NetworkEventRequest>
    )

    @POST("v1/diagnostics")
    suspend fun postDiagnostics(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Body diagnosticRequest: NetworkDiagnosticRequest
    )

    /**
     * The fixed integration-type header is sent together with the three per-call headers below.
     */
    @Headers("rokt-integration-type: msdk")
    @POST("v1/timings")
    suspend fun postTimings(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Header(PAGE_ID_HEADER) pageId: String,
        @Header(PAGE_INSTANCE_GUID_HEADER) pageInstanceGuid: String,
        @Body timingsRequest: TimingsRequest
    )

    @HEAD
    suspend fun getRoktIcons(
        @Url roktIconsUrl: String
    ): Response<Void>

    @GET
    @Streaming
    suspend fun getCustomFont(@Url customFontUrl: String?): ResponseBody?

    companion object {
        private const val SESSION_ID_HEADER = "rokt-session-id"
        private const val PAGE_ID_HEADER = "rokt-page-id"
        private const val PAGE_INSTANCE_GUID_HEADER = "rokt-page-instance-guid"
    }
}
