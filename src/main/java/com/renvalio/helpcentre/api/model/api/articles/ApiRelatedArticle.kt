/*
 * Holds a related article's slug title and title, decoded from the JSON keys "SlugTitle" and
 * "Title", both of which must be present.
 */
package com.renvalio.helpcentre.api.model.api.articles

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiRelatedArticle(
    @SerialName("SlugTitle") @Required val slugTitle: String,
    @SerialName("Title") @Required val title: String,
)
