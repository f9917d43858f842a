/*
 * Generic serializable record pairing a list of predicates and a duration with a style value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ConditionalStyleTransition<Styles, Predicates>(
    val predicates: List<Predicates>,
    val duration: Int,
    val value: Styles
)
