/*
 * Carries an optional row style for a row's own transitions, defaulting to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowTransitions(
    val own: RowStyle? = null,
)
