/*
 * Models a width as one of three serializable variants, which kotlinx.serialization tells apart by
 * the class discriminator names fixed, percentage and fit.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DimensionWidthValue {
    @Serializable
    @SerialName("fixed")
    data class Fixed(
        val value: Float
    ) : DimensionWidthValue()

    @Serializable
    @SerialName("percentage")
    data class Percentage(
        val value: Float
    ) : DimensionWidthValue()

    /**
     * Unlike the other two variants, Fit carries a nested value instead of a Float.
     */
    @Serializable
    @SerialName("fit")
    data class Fit(
        val value: DimensionWidthFitValue
    ) : DimensionWidthValue()
}
