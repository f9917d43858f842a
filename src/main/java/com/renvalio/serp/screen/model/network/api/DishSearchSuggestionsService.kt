package com.renvalio.serp.screen.model.network.api

import com.privomex.serp.api.api.model.suggestionsearch.ApiSuggestionSearchResponse
import network.HttpResult
import networkerror.CallFailure
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Suggestions for what the user is typing in the dish search field.
 */
interface DishSearchSuggestionsService {

    @GET("search/suggestions/{tenant}")
    suspend fun getSuggestions(
        @Path("tenant") tenant: String,
        @Query("query") query: String,
        @Query("location") location: String,
        @Query("serviceType") serviceType: String,
        @Header("Accept-Language") localeLanguage: String,
    ): HttpResult<CallFailure, ApiSuggestionSearchResponse>
}
