/*
 * Runs each RoktApi call on the injected ioDispatcher through withContext, so the suspending
 * caller's own dispatcher is not used for network work. getExperience and init pass their call
 * through retrying. getExperience also unpacks the Retrofit Response, copying one header onto the
 * body or throwing. The other methods hand back the API result as it is, and any exception it
 * throws reaches the caller.
 */
package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class RoktNetworkDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val roktApi: RoktApi,
) : RoktNetworkDataSource {
    companion object {
        /**
         * Header name whose value is copied from the experience response onto the parsed body.
         */
        private const val ROKT_EXPERIENCE_TYPE = "rokt-experience-type"
    }

    override suspend fun getCustomFont(customFontUrl: String): ResponseBody =
        withContext(ioDispatcher) {
            // The !! turns a null font body into a NullPointerException thrown to the caller.
            roktApi.getCustomFont(customFontUrl)!!
        }

    override suspend fun getExperience(layoutRequest: LayoutRequest, sessionId: String): NetworkExperienceResponse =
        withContext(ioDispatcher) {
            val responseExperience = retrying {
                roktApi.experience(sessionId, layoutRequest)
            }

            with(responseExperience) {
                val body = body()
                // Both checks are needed, because Retrofit gives a null body for non-2xx responses
                // and a 2xx reply can still have an empty body.
                if (isSuccessful && body != null) {
                    body.experienceTypeHeader =
                        headers()[ROKT_EXPERIENCE_TYPE]
                    body
                } else {
                    // error throws IllegalStateException carrying the HTTP status message, so a
                    // 500 reply fails instead of returning an empty experience.
                    error(message())
                }
            }
        }

    override suspend fun getRoktIcons(roktIconsUrl: String): Response<Void> =
        withContext(ioDispatcher) {
            // Returns the raw Response without checking isSuccessful, so the caller must inspect
            // the status.
            roktApi.getRoktIcons(roktIconsUrl)
        }

    override suspend fun init(): NetworkInitResponse =
        withContext(ioDispatcher) {
            retrying {
                roktApi.init()
            }
        }

    override suspend fun postDiagnostics(
        diagnosticRequest: NetworkDiagnosticRequest,
        sessionId: String,
    ) = withContext(ioDispatcher) {
        roktApi.postDiagnostics(
            sessionId,
            diagnosticRequest,
        )
    }

    override suspend fun postEvents(eventRequests: List<NetworkEventRequest>, sessionId: String) =
        withContext(ioDispatcher) {
            roktApi.postEvents(
                sessionId,
                eventRequests,
            )
        }

    override suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String,
        pageId: String,
        pageInstanceGuid: String,
    ) {
        // The API result is discarded here, so postTimings returns Unit while postDiagnostics and
        // postEvents return the API call's result.
        withContext(ioDispatcher) {
            roktApi.postTimings(
                sessionId = sessionId,
                pageId = pageId,
                pageInstanceGuid = pageInstanceGuid,
                timingsRequest = timingsRequest,
            )
        }
    }
}
