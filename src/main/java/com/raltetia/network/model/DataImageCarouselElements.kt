/*
 * Groups lists of state styling blocks, one list per carousel element, for kotlinx serialization.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class DataImageCarouselElements(
    val own: List<BasicStateStylingBlock<DataImageCarouselStyles>>,
    val indicator: List<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>>? = null,
    val activeIndicator: List<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>>? = null,
    val progressIndicatorContainer: List<BasicStateStylingBlock<DataImageCarouselIndicatorStyles>>? = null,
)
