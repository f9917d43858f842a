/*
 * Groups a list of recommendations under an id and a title for serialization.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductCollection(
    val id: String,
    val title: String,
    val recommendations: List<Recommendation>
)
