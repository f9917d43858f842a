/*
 * Common contract that lets callers fetch the article list through ArticleApi or ArticleProxyApi
 * without knowing where the tenant goes.
 */
package com.renvalio.helpcentre.api.service

import com.renvalio.helpcentre.api.model.api.articles.ApiArticleResponse as ArticleListResponse
import retrofit2.http.Path

internal interface FaqArticleApi {
    suspend fun fetchArticleList(
        @Path("tenant") tenant: String,
        @Path("locale") locale: String
    ): ArticleListResponse
}
