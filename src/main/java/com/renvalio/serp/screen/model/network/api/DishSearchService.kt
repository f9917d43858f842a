package com.renvalio.serp.screen.model.network.api

import com.privomex.serp.api.api.model.textsearch.ApiTextSearchResponse
import network.HttpResult
import networkerror.CallFailure
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Text (dish) search of the search API around a "latitude,longitude" location.
 */
interface DishSearchService {

    @GET("search/dishes/{tenant}")
    suspend fun getDishes(
        @Path("tenant") tenant: String,
        @Query("query") query: String,
        @Query("location") location: String,
        @Query("includeTestPartners") includeTestPartners: Boolean,
        @Query("limit") limit: Int,
        @Header("Accept-Language") locale: String,
        @Query("resultClassifications") resultClassifications: List<String>,
        @Query("useTopRank") unifiedTopRankEnabled: Boolean,
        @Query("classificationFilter") classificationFilter: String?,
    ): HttpResult<CallFailure, ApiTextSearchResponse>
}
