/*
 * Retrofit interface for the chat backend, with three suspending calls under a tenant path
 * segment: registering willingness to chat, starting a chat by id, and querying a chat's status.
 * Each call sends the same version and user-auth headers and carries the no-auth marker.
 */
package com.privomex.dorlenia.data

import api.tracking.NoAuthMarker
import com.privomex.dorlenia.data.models.ChatStatusResponse
import com.privomex.dorlenia.data.models.ConnectToChatRequest
import com.privomex.dorlenia.data.models.StartDorleNiaResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface DorleNiaService {
    @NoAuthMarker
    @Headers(
        "Accept-Version: 2024-06",
        "Requires-User-Auth: true"
    )
    /**
     * Returns no body, so callers only learn of success or a thrown HTTP error.
     */
    @POST("ccchat/user/v2/{tenant}/create")
    suspend fun notifyWillingToChat(
        @Path("tenant") tenant: String,
    )

    @NoAuthMarker
    @Headers(
        "Accept-Version: 2024-06",
        "Requires-User-Auth: true"
    )
    @PUT("ccchat/chat/{tenant}/start")
    suspend fun connectToChat(
        @Path("tenant") tenant: String,
        @Body request: ConnectToChatRequest
    ): StartDorleNiaResponse

    @NoAuthMarker
    @Headers(
        "Accept-Version: 2024-06",
        "Requires-User-Auth: true"
    )
    @GET("ccchat/chat/{tenant}/{chatId}/status")
    suspend fun checkChatStatus(
        @Path("tenant") tenant: String,
        @Path("chatId") chatId: String,
    ): ChatStatusResponse

    companion object
}
