package com.renvalio.location.api.geo.service

import api.tracking.LanguageHeader
import api.tracking.SkipAuth
import com.renvalio.location.api.model.api.jet.ApiGeocodingDetailsResult
import com.renvalio.location.api.model.api.jet.ApiGeocodingResult
import ji1.f_2
import ji1.i_2
import ji1.k_2
import ji1.s_2
import ji1.t_2

internal interface JetGeolocationService {

    /**
     * The coordinate pair is passed as a single latlong string.
     */
    @SkipAuth
    @LanguageHeader
    @k_2("Error-Reponse: true")
    @f_2("geocode/{tenant}/reverse")
    suspend fun getBestGuessReverseGeocodedAddress(
        @s_2("tenant") tenant: String,
        @t_2("latlong") latlong: String,
        @t_2("googleTypes") googleTypes: String? = null
    ): ApiGeocodingResult


    /**
     * Every address field is a required non-null String; only the global-search flag may be null.
     */
    @SkipAuth
    @LanguageHeader
    @k_2("Error-Reponse: true")
    @f_2("geocode/{tenant}")
    suspend fun retrieveBestGuessForwardGeocodedAddressUsingGetMethod(
        @i_2("x-je-clientlatlon") locationBias: String,
        @i_2("x-je-globaladdresssearch") isGlobalSearchEnabled: Boolean?,
        @s_2("tenant") tenant: String,
        @t_2("streetInfo") streetInfo: String,
        @t_2("line1") line1: String,
        @t_2("line2") line2: String,
        @t_2("line3") line3: String,
        @t_2("city") city: String,
        @t_2("postcode") postcode: String,
        @t_2("noPostcodeFilter") noPostcodeFilter: Boolean
    ): ApiGeocodingResult

    /**
     * Unlike the best-guess lookup, this call fixes x-je-globaladdresssearch to true instead of
     * taking it as an argument.
     */
    @SkipAuth
    @LanguageHeader
    @k_2("Error-Reponse: true", "x-je-globaladdresssearch: true")
    @f_2("geocode/detailed/{tenant}")
    suspend fun retrieveForwardGeocodedAddressSuggestionsUsingGetMethod(
        @i_2("x-je-clientlatlon") locationBias: String,
        @s_2("tenant") tenant: String,
        @t_2("line1") line1: String,
        @t_2("line2") line2: String,
        @t_2("line3") line3: String,
        @t_2("city") city: String,
        @t_2("postcode") postcode: String
    ): ApiGeocodingDetailsResult

    /**
     * Empty companion so extension functions can be declared on JetGeolocationService.Companion.
     */
    companion object {}
}
