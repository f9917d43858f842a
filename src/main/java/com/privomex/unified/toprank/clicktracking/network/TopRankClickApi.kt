package com.privomex.unified.toprank.clicktracking.network

import com.privomex.unified.toprank.clicktracking.network.model.request.TopRankClickRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Reports a click on a sponsored partner. The retail media session id is the authorization, and
 * the channel is the tenant's lower-case name.
 */
interface TopRankClickApi {
    @POST("/retail-media/{channelId}/click")
    suspend fun trackClick(
        @Header("Authorization") authorization: String,
        @Path("channelId") channelId: String,
        @Body topRankClickRequest: TopRankClickRequest,
    )
}
