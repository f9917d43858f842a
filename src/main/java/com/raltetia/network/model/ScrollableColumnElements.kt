/*
 * Holds the required list of state-based style blocks for a scrollable column itself.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableColumnElements(
    val own: List<BasicStateStylingBlock<ScrollableColumnStyle>>,
)
