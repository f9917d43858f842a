/*
 * Describes a size as either a fixed value or a percentage, with each variant's serial name
 * labelling which one is encoded.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PeekThroughSize {
    @Serializable
    @SerialName("Fixed")
    data class Fixed(val value: Float) : PeekThroughSize()

    @Serializable
    @SerialName("Percentage")
    data class Percentage(val value: Float) : PeekThroughSize()
}
