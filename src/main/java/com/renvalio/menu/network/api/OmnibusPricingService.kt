/*
 * Declares one Retrofit suspend call that fetches the lowest-price data for a restaurant's
 * discounted products.
 */
package com.renvalio.menu.network.api

import api.tracking.NoAuthMarker
import com.renvalio.menu.network.model.OmnibusPricingResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface OmnibusPricingService {

  /**
   * Returns the body directly, so a non-2xx reply throws HttpException instead of returning a
   * value.
   */
  @NoAuthMarker
  @GET("restaurants/{tenant}/{restaurantId}/products/discounted/lowest-price")
  suspend fun getOmnibusPricing(
    @Path("tenant") tenant: String,
    @Path("restaurantId") restaurantId: String,
  ): OmnibusPricingResponse
}
