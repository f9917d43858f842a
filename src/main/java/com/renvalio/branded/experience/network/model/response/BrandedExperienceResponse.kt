/*
 * The top-level decoded payload pairs a list of ids with the banners; neither field is nullable.
 */
package com.renvalio.branded.experience.network.model.response

import kotlinx.serialization.Serializable

@Serializable
internal data class BrandedExperienceResponse (
    val ids: List<String>,
    val banners: Banners,
)
