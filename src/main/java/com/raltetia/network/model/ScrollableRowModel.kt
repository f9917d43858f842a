/*
 * Serializable scrollable row over generic children; styles defaults to null, so payloads may omit
 * it entirely.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableRowModel<Children, Predicates>(
    val styles: LayoutStyle<ScrollableRowElements, ConditionalStyleTransition<ScrollableRowTransitions, Predicates>>? = null,
    val children: List<Children>
)
