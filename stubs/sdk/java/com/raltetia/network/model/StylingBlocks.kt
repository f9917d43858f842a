package com.raltetia.network.model

import kotlinx.serialization.Serializable

/*
 * The ads SDK's network style models that its network layer and mappers use (no registry serves the
 * SDK): plain serializable data classes, fields as the mappers read them.
 */

/** An element's style, and its style while pressed; only [default] is required. */
@Serializable
data class BasicStateStylingBlock<T>(
    val default: T,
    val pressed: T? = null,
)

/** A style that does not change with the interaction state. */
@Serializable
data class StatelessStylingBlock<T>(val default: T)
