/*
 * Serializable triple of a generic key, an OrderableWhenCondition and an integer value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DomainStatePredicate<DomainStateKey>(
    val key: DomainStateKey,
    val condition: OrderableWhenCondition,
    val value: Int
)
