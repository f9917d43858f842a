/*
 * Carries best and similar product lists; they have no defaults, so decoding fails if either key
 * is absent.
 */
package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Dishes(
    @SerialName("BestProducts")
    val bestProducts: List<Product>,
    @SerialName("SimilarProducts")
    val similarProducts: List<Product>,
)
