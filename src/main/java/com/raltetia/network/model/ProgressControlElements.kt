/*
 * Wraps a serializable list of BasicStateStylingBlock entries, each typed by ProgressControlStyle.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControlElements(
    val own: List<BasicStateStylingBlock<ProgressControlStyle>>
)
