/*
 * Holds a required own list of BasicStateStylingBlock<StaticLinkStyles>, which has no default and
 * must appear when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticLinkElements(
    val own: List<BasicStateStylingBlock<StaticLinkStyles>>,
)
