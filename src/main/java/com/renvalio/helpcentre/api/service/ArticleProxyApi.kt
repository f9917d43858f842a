/*
 * Binds the shared article-list call to a URL whose first path segment is the tenant, followed by
 * the locale-named file.
 */
package com.renvalio.helpcentre.api.service

import com.renvalio.helpcentre.api.model.api.articles.ApiArticleResponse as ArticleListResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

internal interface ArticleProxyApi : FaqArticleApi {
    /**
     * Also sends a fixed Accept-Version header on every request.
     */
    @Headers("Accept-Version: 15")
    @GET("{tenant}/{locale}-helparticles.json")
    override suspend fun fetchArticleList(
        @Path("tenant") tenant: String,
        @Path("locale") locale: String
    ): ArticleListResponse
}
