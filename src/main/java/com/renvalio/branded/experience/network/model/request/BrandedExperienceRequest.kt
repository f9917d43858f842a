/*
 * Serializable request body with the item kinds to ask for and an optional campaign id.
 */
package com.renvalio.branded.experience.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class BrandedExperienceRequest(
    val categories: List<Item>,
    val campaignId: String?
)
