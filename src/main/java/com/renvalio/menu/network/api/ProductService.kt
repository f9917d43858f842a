/*
 * Declares one Retrofit suspend call that fetches the customization options of a single product at
 * a restaurant.
 */
package com.renvalio.menu.network.api

import api.tracking.NoAuthMarker
import com.renvalio.menu.network.model.ProductCustomizations
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ProductService {

  /**
   * Wrapped in Response, so callers must check the status and the possibly null body themselves.
   */
  @NoAuthMarker
  @GET("restaurants/{tenant}/{restaurantId}/products/{productId}/customizations")
  suspend fun getProductCustomizations(
    @Path("tenant") tenant: String,
    @Path("restaurantId") restaurantId: String,
    @Path("productId") productId: String,
  ): Response<ProductCustomizations>
}
