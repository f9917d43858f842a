/*
 * Serializable wrapper listing the BasicStateStylingBlock entries of ScrollableRowStyle under the
 * key own.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableRowElements(
    val own: List<BasicStateStylingBlock<ScrollableRowStyle>>
)
