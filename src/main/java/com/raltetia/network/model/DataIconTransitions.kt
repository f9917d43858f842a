/*
 * Wraps one optional DataIconStyles under own, which stays null when absent from input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class DataIconTransitions(
    val own: DataIconStyles? = null,
)
