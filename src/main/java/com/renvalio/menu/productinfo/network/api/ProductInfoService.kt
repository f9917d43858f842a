package com.renvalio.menu.productinfo.network.api

import api.tracking.NoAuthMarker
import com.renvalio.menu.productinfo.network.model.ProductInfo
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A product's allergen, additive and additional information, per market and menu. A failed call
 * throws; the repository turns it into an error result.
 */
interface ProductInfoService {

    @NoAuthMarker
    @GET("products/{tenant}/{productId}/product-info")
    suspend fun getProductInfo(
        @Path("tenant") tenant: String,
        @Path("productId") productId: String,
        @Query("menuId") menuId: String,
    ): ProductInfo
}
