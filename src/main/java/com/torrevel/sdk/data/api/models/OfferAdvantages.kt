/*
 * Serializable holder of separate mobile and desktop strings, each allowed null.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class OfferAdvantages(
    val mobile: String?,
    val desktop: String?,
)
