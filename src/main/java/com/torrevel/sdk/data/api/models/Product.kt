/*
 * Serializable product offer model where every field is nullable and only lottieUrl defaults to
 * null.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class Product(
    val imageUrl: String?,
    val title: String?,
    val offerAdvantages: OfferAdvantages?,
    val savings: String?,
    val redirectUrl: String?,
    val buttonText: String?,
    val lottieUrl: String? = null,
)
