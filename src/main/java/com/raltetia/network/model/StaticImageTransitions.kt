/*
 * Wraps an optional StaticImageStyles as own, which becomes null when the input leaves it out.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageTransitions(
    val own: StaticImageStyles? = null,
)
