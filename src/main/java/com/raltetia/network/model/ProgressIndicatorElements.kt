/*
 * Serializable groups of state styling blocks for a progress indicator and its indicator parts.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * own and indicator have no defaults, so decoding fails without them, while the other two lists
 * may be left out.
 */
@Serializable
data class ProgressIndicatorElements(
    val own: List<BasicStateStylingBlock<ProgressIndicatorStyles>>,
    val indicator: List<BasicStateStylingBlock<IndicatorStyles>>,
    val activeIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null
)
