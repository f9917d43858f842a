/*
 * Binds the shared article-list call to a flat URL, with the tenant sent as an x-tenant header
 * instead of in the path.
 */
package com.renvalio.helpcentre.api.service

import com.renvalio.helpcentre.api.model.api.articles.ApiArticleResponse as ArticleListResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal interface ArticleApi : FaqArticleApi {
    /**
     * The locale becomes the prefix of the JSON file name.
     */
    @GET("{locale}-helparticles.json")
    override suspend fun fetchArticleList(
        @Header("x-tenant") tenant: String,
        @Path("locale") locale: String
    ): ArticleListResponse
}
