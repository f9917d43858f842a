/*
 * Serializable text model with a required string value and optional styles, which default to null
 * when omitted from input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextModel<Predicates>(
    val styles: LayoutStyle<BasicTextElements, ConditionalStyleTransition<BasicTextTransitions, Predicates>>? = null,
    val value: String
)
