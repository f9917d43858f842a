/*
 * Describes one help-centre article as decoded from JSON by kotlinx.serialization, where
 * @SerialName binds each property to a capitalised key, so Kotlin names can change without
 * changing the wire format.
 */
package com.renvalio.helpcentre.api.model.api.articles

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so every key, LegacyId included, must be present when decoding;
 * only LegacyId may hold null.
 */
@Serializable
data class ApiArticle(
    @SerialName("Categories")
    val categories: List<String>,
    @SerialName("ContactChannels")
    val contactChannels: List<String>,
    @SerialName("Description")
    val description: String,
    @SerialName("LegacyId")
    val legacyId: String?,
    @SerialName("Rank")
    val rank: Int,
    @SerialName("RelatedArticles")
    val relatedArticles: List<ApiRelatedArticle>,
    @SerialName("SlugTitle")
    val slugTitle: String,
    @SerialName("SlugTitles")
    val slugTitles: List<String>,
    @SerialName("Title")
    val title: String,
    @SerialName("Topics")
    val topics: List<String>,
    @SerialName("ZendeskCategory")
    val zendeskCategory: String,
)
