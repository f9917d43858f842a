/*
 * Serializable wrapper around a list of state-styling blocks carrying StaticIconStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIconElements(
    val own: List<BasicStateStylingBlock<StaticIconStyles>>
)
