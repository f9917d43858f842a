package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * A list of rich text states elements.
 * The optional link property is a list of rich text states elements.
 */
@Serializable
data class RichTextElements(
    val own: List<BasicStateStylingBlock<RichTextStyle>>,
    val link: List<BasicStateStylingBlock<InLineTextStyle>>? = null
)
