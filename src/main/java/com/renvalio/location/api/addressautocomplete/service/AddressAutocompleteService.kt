/*
 * Declares a Retrofit interface with two suspend GET calls to an address autocomplete endpoint.
 * One returns suggestions for typed input within a tenant, and the other returns the details for
 * one suggestion id. Both calls send a session value.
 */
package com.renvalio.location.api.addressautocomplete.service

import com.renvalio.location.api.model.api.jet.ApiAddressDetailsResponse
import com.renvalio.location.api.model.api.jet.ApiAddressSuggestionsResponse
import api.tracking.LanguageHeader
import api.tracking.NoAuthMarker
import api.tracking.SkipAuth
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AddressAutocompleteService {
    /**
     * Only this call sends the fixed x-je-globaladdresssearch header. Retrofit leaves out a header
     * or query parameter whose value is null, so a null locationBias or googleTypes is omitted
     * from the request.
     */
    @SkipAuth
    @LanguageHeader
    @NoAuthMarker
    @GET("autocomplete/addresses/{tenant}")
    @Headers("x-je-globaladdresssearch: true")
    suspend fun getAddressSuggestionsForQuery(
        @Header("x-je-clientlatlon") locationBias: String?,
        @Path("tenant") tenant: String,
        @Query("type") type: String,
        @Query("input") input: String,
        @Query("session") session: String,
        @Query("limit") limit: Int,
        @Query("googleTypes") googleTypes: String?,
    ): ApiAddressSuggestionsResponse

    /**
     * The tenant and the chosen suggestion id both go into the path, and no location header is
     * sent.
     */
    @SkipAuth
    @LanguageHeader
    @NoAuthMarker
    @GET("autocomplete/addresses/{tenant}/{id}")
    suspend fun getAddressDetailsForId(
        @Path("tenant") tenant: String,
        @Path("id") id: String,
        @Query("session") session: String,
    ): ApiAddressDetailsResponse

    companion object
}
