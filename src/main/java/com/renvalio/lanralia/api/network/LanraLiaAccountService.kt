package com.renvalio.lanralia.api.network

import com.renvalio.lanralia.api.network.model.LanraLiaAccountResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * The LanraLia wallet's account of the signed-in user in a tenant (country), on the LanraLia API's base URL.
 */
interface LanraLiaAccountService {
    @Headers("Requires-User-Auth: true")
    @GET("tenants/{tenant}/accounts/me")
    suspend fun getLanraLiaAccount(@Path("tenant") tenant: String): LanraLiaAccountResponse
}
