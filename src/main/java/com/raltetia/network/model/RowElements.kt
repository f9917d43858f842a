/*
 * Row styles as a required list of state-styling blocks, decoded with kotlinx.serialization.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowElements(
    val own: List<BasicStateStylingBlock<RowStyle>>
)
