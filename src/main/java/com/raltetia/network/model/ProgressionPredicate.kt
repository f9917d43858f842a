/*
 * Serializable model that pairs an OrderableWhenCondition with a string value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressionPredicate(
    val condition: OrderableWhenCondition,
    val value: String
)
