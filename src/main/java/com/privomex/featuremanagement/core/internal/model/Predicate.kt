/*
 * Describes a serializable condition tree: `and` and `or` hold nested Predicates, the other fields
 * hold operands and a Property. Fields default to null, so absent keys decode as null.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Predicate(
    val and: List<Predicate>? = null,
    val or: List<Predicate>? = null,
    @SerialName("eq") val equal: Equatable? = null,
    @SerialName("neq") val notEqual: Equatable? = null,
    @SerialName("in") val predicateIn: List<Equatable>? = null,
    @SerialName("nin") val notIn: List<Equatable>? = null,
    @SerialName("gt") val greaterThan: Comparable? = null,
    @SerialName("gte") val greaterThanOrEqual: Comparable? = null,
    @SerialName("lt") val lessThan: Comparable? = null,
    @SerialName("lte") val lessThanOrEqual: Comparable? = null,
    val property: Property? = null,
)
