/*
 * Declares a Retrofit suspend call that downloads the help-article list for one country and
 * language as a single JSON file.
 */
package com.renvalio.helpcentre.api.repository.faq

import api.tracking.NoAuthMarker
import com.renvalio.helpcentre.api.model.api.articles.ApiArticleResponse
import retrofit2.http.GET
import retrofit2.http.Path

internal interface FaqApiService {

    @NoAuthMarker
    @GET("v2/{countryCode}/{language}-helparticles.json")
    suspend fun getArticles(
        @Path("countryCode") countryCode: String,
        @Path("language") language: String,
    ): ApiArticleResponse
}
