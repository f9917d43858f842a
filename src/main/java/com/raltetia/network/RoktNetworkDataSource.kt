/*
 * Declares the suspend calls the SDK makes to its backend: init, layout experience fetch, font and
 * icon downloads by full URL, and posting of events, diagnostics and timings. The experience call
 * and every posting call take a session id.
 */
package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import retrofit2.Response
import retrofit2.http.Url
import okhttp3.ResponseBody

interface RoktNetworkDataSource {
    suspend fun init(): NetworkInitResponse

    suspend fun getExperience(layoutRequest: LayoutRequest, sessionId: String): NetworkExperienceResponse

    suspend fun getCustomFont(@Url customFontUrl: String): ResponseBody

    /**
     * The body is typed as Void, so callers get only the status and headers.
     */
    suspend fun getRoktIcons(@Url roktIconsUrl: String): Response<Void>

    suspend fun postEvents(eventRequests: List<NetworkEventRequest>, sessionId: String)

    suspend fun postDiagnostics(diagnosticRequest: NetworkDiagnosticRequest, sessionId: String)

    suspend fun postTimings(timingsRequest: TimingsRequest, sessionId: String, pageId: String, pageInstanceGuid: String)
}
