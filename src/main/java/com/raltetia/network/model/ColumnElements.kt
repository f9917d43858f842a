/*
 * Holds a list of column style blocks; own has no default, so decoding fails if it is missing.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ColumnElements(
    val own: List<BasicStateStylingBlock<ColumnStyle>>,
)
