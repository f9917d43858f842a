/*
 * Maps one help-centre category from JSON with capitalised keys onto Kotlin properties using
 * kotlinx.serialization. Its articles and topics are held as plain string lists, not nested
 * objects.
 */
package com.renvalio.helpcentre.api.model.api.articles

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any key other than "Description" is missing. A missing Description becomes
 * null.
 */
@Serializable
data class ApiCategory(
    @SerialName("Articles") @Required val articles: List<String>,
    @SerialName("Description") val description: String? = null,
    @SerialName("Icon") @Required val icon: String,
    @SerialName("Order") @Required val order: Int,
    @SerialName("SlugTitle") @Required val slugTitle: String,
    @SerialName("SlugTitles") @Required val slugTitles: List<String>,
    @SerialName("Title") @Required val title: String,
    @SerialName("Topics") @Required val topics: List<String>,
)
