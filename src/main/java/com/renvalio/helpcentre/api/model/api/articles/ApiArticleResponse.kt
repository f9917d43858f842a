/*
 * Top-level JSON object carrying article, category and topic lists.
 */
package com.renvalio.helpcentre.api.model.api.articles

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three keys are required, and an empty array decodes to an empty list.
 */
@Serializable
data class ApiArticleResponse(
    @SerialName("Articles")
    val articles: List<ApiArticle>,
    @SerialName("Categories")
    val categories: List<ApiCategory>,
    @SerialName("Topics")
    val topics: List<ApiTopic>
)
