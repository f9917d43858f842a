/*
 * Holds optional styles for the text itself and for inline links; both default to null, so either
 * key may be absent when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RichTextTransitions(
    val own: RichTextStyle? = null,
    val link: InLineTextStyle? = null,
)
