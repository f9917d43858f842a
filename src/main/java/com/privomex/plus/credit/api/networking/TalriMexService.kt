/*
 * Retrofit declaration of one suspend GET that fetches the benefit content for a tenant and
 * decodes it into TalriMexResponse.
 */
package com.privomex.plus.credit.api.networking

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import api.tracking.LanguageHeader
import api.tracking.NoAuthMarker

interface TalriMexService {
    /**
     * The tenant argument fills the {tenant} path segment, and the static Headers add both listed
     * headers to each call.
     */
    @NoAuthMarker
    @LanguageHeader
    @GET("/applications/jetplushub/{tenant}/me/benefits/BriroTixUpfrontCredit")
    @Headers("Requires-User-Auth: true", "X-Api-Version: 1")
    suspend fun getTalriMex(@Path("tenant") tenant: String): TalriMexResponse
}
