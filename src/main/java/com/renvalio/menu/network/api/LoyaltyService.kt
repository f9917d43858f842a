/*
 * Declares Retrofit suspend endpoints to list, link and unlink loyalty schemes for the current
 * consumer under a tenant. All three share one path base and send the Requires-User-Auth header.
 * The list and link calls are also marked with NoAuthMarker, while unlink is not.
 */
package com.renvalio.menu.network.api

import api.tracking.NoAuthMarker
import com.renvalio.menu.network.model.LinkLoyaltySchemeRequest
import com.renvalio.menu.network.model.LoyaltySchemesResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface LoyaltyService {

  @GET("consumers/{tenant}/me/connections/loyalty-schemes")
  @Headers("Requires-User-Auth: true")
  @NoAuthMarker
  suspend fun getLoyalSchemes(
    @Path("tenant") tenant: String,
  ): LoyaltySchemesResponse

  /**
   * Returns Unit, so success is simply the absence of an exception; Retrofit throws HttpException
   * for a non-2xx reply.
   */
  @POST("consumers/{tenant}/me/connections/loyalty-schemes")
  @Headers("Requires-User-Auth: true")
  @NoAuthMarker
  suspend fun linkLoyaltyScheme(
    @Path("tenant") tenant: String,
    @Body request: LinkLoyaltySchemeRequest,
  )

  @DELETE("consumers/{tenant}/me/connections/loyalty-schemes/{id}")
  @Headers("Requires-User-Auth: true")
  suspend fun unlinkLoyaltyScheme(
    @Path("tenant") tenant: String,
    @Path("id") id: String,
  )

  /**
   * The empty companion lets other code declare extension members on LoyaltyService.Companion.
   */
  companion object
}
