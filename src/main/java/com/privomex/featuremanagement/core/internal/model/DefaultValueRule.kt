/*
 * Pairs a Predicate of restrictions with a FeatureValue, which is decoded by FeatureValue's own
 * serializer.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class DefaultValueRule(
    val restrictions: Predicate,
    @Serializable(with = FeatureValue.Serializer::class)
    val value: FeatureValue
)
