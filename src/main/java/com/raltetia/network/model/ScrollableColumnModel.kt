/*
 * Describes a scrollable column node: optional layout styles with predicate-conditioned
 * transitions, plus a required list of children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableColumnModel<Children, Predicates>(
    val styles: LayoutStyle<ScrollableColumnElements, ConditionalStyleTransition<ScrollableColumnTransitions, Predicates>>? = null,
    val children: List<Children>,
)
