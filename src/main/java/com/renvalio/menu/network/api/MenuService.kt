/*
 * Declares Retrofit calls that fetch the menu manifest, items and item details from
 * caller-supplied URLs at a given as-of point, plus a dynamic menu override for a restaurant,
 * area, position and order time. Some calls suspend and others return a Deferred that the caller
 * must await.
 */
package com.renvalio.menu.network.api

import api.tracking.ApiKey
import api.tracking.LanguageHeader
import app.config2.JwtInterceptionScope.MENU
import app.menu.ItemDetails
import app.menu.Items
import app.menu.MenuManifest
import app.menu.MenuOverride
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MenuService {

  @GET
  suspend fun getMenuItemDetails(
    @Url itemDetailsUrl: String,
    @Query("as-of") asOf: String,
  ): ItemDetails

  @GET
  suspend fun getMenuItems(
    @Url itemsUrl: String,
    @Query("as-of") asOf: String,
  ): Items

  /**
   * Returns a Deferred instead of suspending; a null asOf leaves out the as-of parameter.
   */
  @GET
  fun getMenuManifest(
    @Url manifestUrl: String,
    @Query("as-of") asOf: String?,
  ): Deferred<MenuManifest>

  /**
   * The Response wrapper exposes the HTTP status, so a non-2xx reply is not thrown when the
   * Deferred is awaited. latLong is passed as one preformatted string.
   */
  @ApiKey(MENU)
  @GET("restaurant/{country_code}/{restaurant_id}/menu/dynamic")
  @LanguageHeader
  fun getMenuOverride(
    @Path("country_code") countryCode: String,
    @Path("restaurant_id") restaurantId: String,
    @Query("areaId") areaId: String,
    @Query("latLong") latLong: String,
    @Query("orderTime") orderTime: String,
  ): Deferred<Response<MenuOverride>>

  companion object
}
