/*
 * Declares Retrofit suspend GET calls to a tenant-scoped geocoding backend: one reverse lookup
 * from a coordinate string and two forward lookups from address parts. One forward call returns a
 * single best-guess feature and the other returns detailed suggestions. Every call puts the tenant
 * in the URL path and sends a fixed Error-Reponse header.
 */
package com.renvalio.location.api.geo.service

import api.tracking.LanguageHeader
import api.tracking.SkipAuth
import com.renvalio.location.api.model.api.jet.ApiGeocodingDetailsResult
import com.renvalio.location.api.model.api.jet.ApiAddressDetailsFeature as ApiGeocodingResult
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

internal interface JetGeolocationService {

    /**
     * Reverse lookup sends latlong exactly as given; a null latlong or googleTypes is left out of
     * the URL instead of being sent empty.
     */
    @SkipAuth
    @LanguageHeader
    @Headers("Error-Reponse: true")
    @GET("geocode/{tenant}/reverse")
    suspend fun getBestGuessReverseGeocodedAddress(
        @Path("tenant") tenant: String,
        @Query("latlong") latlong: String?,
        @Query("googleTypes") googleTypes: String? = null
    ): ApiGeocodingResult


    /**
     * Retrofit leaves out a null header or query parameter, so absent address parts are not sent.
     */
    @SkipAuth
    @LanguageHeader
    @Headers("Error-Reponse: true")
    @GET("geocode/{tenant}")
    suspend fun retrieveBestGuessForwardGeocodedAddressUsingGetMethod(
        @Header("x-je-clientlatlon") locationBias: String?,
        @Header("x-je-globaladdresssearch") isGlobalSearchEnabled: Boolean?,
        @Path("tenant") tenant: String,
        @Query("streetInfo") streetInfo: String?,
        @Query("line1") line1: String?,
        @Query("line2") line2: String?,
        @Query("line3") line3: String?,
        @Query("city") city: String?,
        @Query("postcode") postcode: String?,
        @Query("noPostcodeFilter") noPostcodeFilter: Boolean
    ): ApiGeocodingResult

    /**
     * Unlike the best-guess call, this one always sends x-je-globaladdresssearch as true through a
     * fixed header, and it takes no streetInfo or noPostcodeFilter.
     */
    @SkipAuth
    @LanguageHeader
    @Headers("Error-Reponse: true", "x-je-globaladdresssearch: true")
    @GET("geocode/detailed/{tenant}")
    suspend fun retrieveForwardGeocodedAddressSuggestionsUsingGetMethod(
        @Header("x-je-clientlatlon") locationBias: String?,
        @Path("tenant") tenant: String,
        @Query("line1") line1: String?,
        @Query("line2") line2: String?,
        @Query("line3") line3: String?,
        @Query("city") city: String?,
        @Query("postcode") postcode: String?
    ): ApiGeocodingDetailsResult

    companion object {}
}
