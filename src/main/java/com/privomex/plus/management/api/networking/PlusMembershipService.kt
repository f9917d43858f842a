/*
 * Retrofit call that fetches a tenant's current membership; since it is suspend, it must be called
 * from a coroutine.
 */
package com.privomex.plus.management.api.networking

import api.tracking.LanguageHeader
import api.tracking.NoAuthMarker
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface PlusMembershipService {
    /**
     * The tenant argument fills the {tenant} path segment, and the fixed headers ask for user auth
     * and API version 4.
     */
    @NoAuthMarker
    @LanguageHeader
    @Headers("Requires-User-Auth: true", "X-Api-Version: 4")
    @GET("/applications/jetplushub/{tenant}/me/memberships/current")
    suspend fun getPlusMembership(@Path("tenant") tenant: String): PlusMembershipResponse
}
