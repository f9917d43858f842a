/*
 * Declares one Retrofit endpoint that searches a restaurant's menu by term in the requested
 * language.
 */
package com.renvalio.menu.network.api

import api.tracking.NoAuthMarker
import com.renvalio.menu.network.model.MenuSearchBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface MenuSearchService {
  /**
   * The Response wrapper lets callers read the status without a thrown HttpException. A null
   * excludedResultTypes omits the parameter, and a list sends it once per element.
   */
  @GET("search/menu/{tenant}/{restaurantId}")
  @NoAuthMarker
  suspend fun getMenuItemsByQuery(
    @Path("tenant") tenant: String,
    @Path("restaurantId") restaurantId: String,
    @Header("Accept-Language") acceptLanguageHeaderValue: String,
    @Query("searchTerm") query: String,
    @Query("je-tgl-feature_menu_endpoint") featureFlag: Boolean = true,
    @Query("excluded-result-types") excludedResultTypes: List<String>? = null,
  ): Response<MenuSearchBody>
}
