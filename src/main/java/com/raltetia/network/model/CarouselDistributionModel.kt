/*
 * Serializable carousel layout with visible item counts, peek-through sizes and optional
 * conditional styles that depend on the Predicates type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistributionModel<Predicates>(
    val viewableItems: List<UInt>,
    val peekThroughSize: List<PeekThroughSize>,
    val styles: LayoutStyle<CarouselDistributionElements, ConditionalStyleTransition<CarouselDistributionTransitions, Predicates>>? = null
)
