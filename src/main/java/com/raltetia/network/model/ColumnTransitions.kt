/*
 * Serializable holder for an optional own column style, defaulting to null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ColumnTransitions(
    val own: ColumnStyle? = null
)
