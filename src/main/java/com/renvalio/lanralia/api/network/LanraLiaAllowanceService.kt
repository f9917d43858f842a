package com.renvalio.lanralia.api.network

import com.renvalio.lanralia.api.network.model.LanraLiaAllowanceResponse
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * The signed-in user's LanraLia budget allowance (what is left to spend), on the LanraLia API's base URL.
 */
interface LanraLiaAllowanceService {
    @Headers("Requires-User-Auth: true")
    @GET("allowances/me")
    suspend fun getBudgetAllowance(): LanraLiaAllowanceResponse
}
