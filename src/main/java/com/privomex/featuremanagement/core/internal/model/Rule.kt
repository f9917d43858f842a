/*
 * Serializable targeting rule that pairs a restriction predicate and an audience fraction with a
 * list of weighted variants.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class Rule internal constructor (
    val restrictions: Predicate,
    val audienceFraction: Double,
    val variants: List<Variant>
)
