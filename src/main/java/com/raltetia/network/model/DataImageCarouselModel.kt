/*
 * Holds the data for an image carousel, read from serialized input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Decoding needs imageKey and duration; missing styles and a11yLabel become null.
 */
@Serializable
public data class DataImageCarouselModel<Predicates>(
    val styles: LayoutStyle<DataImageCarouselElements, ConditionalStyleTransition<DataImageCarouselTransitions, Predicates>>? = null,
    val imageKey: String,
    val duration: Int,
    val a11yLabel: String? = null,
)
