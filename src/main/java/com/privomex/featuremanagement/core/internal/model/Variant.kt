/*
 * Serializable weighted variant that carries a FeatureValue, with experiment key and variant
 * defaulting to null when they are omitted.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class Variant(
    val weight: Double,
    val value: FeatureValue,
    val experimentKey: String? = null,
    val experimentVariant: String? = null
)
