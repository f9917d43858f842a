package com.renvalio.serp.screen.model.network.api

import com.privomex.serp.api.api.model.restaurantsearch.ApiFault
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantSearchResponse
import network.HttpResult
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Restaurant search of the search API, by coordinates or by postcode/location slug. A failed call
 * carries the API's fault body; the conversation id comes back in the x-je-conversation header.
 */
interface RestaurantSearchService {

    @GET("search/restaurants/{tenant}/bylatlng")
    suspend fun getRestaurantsByLatLng(
        @Path("tenant") tenant: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("showOnlyOpen") showOnlyOpen: Boolean,
        @Query("includeTestPartners") includeTestPartners: Boolean,
        @Query("serviceType") serviceType: String,
        @Header("Accept-Language") locale: String,
        @Header("Accept") contentType: String,
        @Query("abTestEnabled") isABTestEnabledOnBackend: String,
        @Query("facetFieldType") facetFieldType: String,
        @Query("useTopRank") useTopRank: Boolean,
        @Query("brazeDeviceId") brazeDeviceId: String,
        @Query("useTempBanners") useTempBanners: Boolean,
        @Query("brandedExperience") brandedExperienceEnabled: Boolean,
    ): HttpResult<ApiFault, ApiRestaurantSearchResponse>

    @GET("search/restaurants/{tenant}/byslug/{slug}")
    suspend fun getRestaurants(
        @Path("tenant") tenant: String,
        @Path("slug") slug: String,
        @Query("showOnlyOpen") showOnlyOpen: Boolean,
        @Query("includeTestPartners") includeTestPartners: Boolean,
        @Query("serviceType") serviceType: String,
        @Header("Accept-Language") locale: String,
        @Header("Accept") contentType: String,
        @Query("abTestEnabled") isABTestEnabledOnBackend: String,
        @Query("facetFieldType") facetFieldType: String,
        @Query("useTopRank") useTopRank: Boolean,
        @Query("brazeDeviceId") brazeDeviceId: String,
        @Query("useTempBanners") useTempBanners: Boolean,
        @Query("brandedExperience") brandedExperienceEnabled: Boolean,
    ): HttpResult<ApiFault, ApiRestaurantSearchResponse>
}
