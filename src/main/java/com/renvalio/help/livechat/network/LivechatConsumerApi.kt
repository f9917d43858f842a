/*
 * Retrofit endpoint that, for an authenticated user, posts to the tenant's chat support token path
 * and decodes the token response.
 */
package com.renvalio.help.livechat.network

import com.renvalio.help.livechat.network.model.ChatSupportTokenResponse
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface LivechatConsumerApi {
    @Headers(
        "Accept: application/json; v17",
        "Requires-User-Auth: true"
    )
    @POST("chatsupporttoken/{tenant}")
    suspend fun getChatSupportToken(@Path(value = "tenant", encoded = true) tenant: String): ChatSupportTokenResponse

    companion object
}
