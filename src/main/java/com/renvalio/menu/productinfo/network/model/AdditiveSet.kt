package com.renvalio.menu.productinfo.network.model

import kotlinx.serialization.Serializable

/**
 * An additive type (such as "caffeine") with the warnings that go with it.
 */
@Serializable
data class AdditiveSet(
    val type: String,
    val warnings: List<String> = emptyList(),
)
