/*
 * Declares one Retrofit suspend call that fetches offer notifications for several restaurants of a
 * tenant in a given language.
 */
package com.renvalio.menu.network.api

import api.tracking.ApiKey
import app.config2.JwtInterceptionScope.MENU
import app.menu.OfferNotifications
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface OfferNotificationsService {

  /**
   * restaurantIds is sent as a repeated query parameter, and optionalProperties defaults to
   * "offerMenuItems" unless the caller overrides it.
   */
  @GET("consumeroffers/notifications/{tenant}")
  @ApiKey(MENU)
  suspend fun offerNotifications(
    @Path("tenant") tenant: String,
    @Query("restaurantIds") restaurantIds: List<String>,
    @Header("Accept-Language") acceptLanguageHeaderValue: String,
    @Query("optionalProperties") optionalProperties: String = "offerMenuItems",
  ): OfferNotifications

  companion object
}
