/*
 * Describes one topic decoded from capitalised JSON keys. Like a category, it refers to articles
 * and categories only through string lists, and it carries a rank where a category carries an
 * order.
 */
package com.renvalio.helpcentre.api.model.api.articles

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only Description may be absent, and it then decodes as null.
 */
@Serializable
data class ApiTopic(
    @SerialName("Articles") @Required val articles: List<String>,
    @SerialName("Categories") @Required val categories: List<String>,
    @SerialName("Description") val description: String? = null,
    @SerialName("Rank") @Required val rank: Int,
    @SerialName("SlugTitle") @Required val slugTitle: String,
    @SerialName("SlugTitles") @Required val slugTitles: List<String>,
    @SerialName("Title") @Required val title: String,
)
