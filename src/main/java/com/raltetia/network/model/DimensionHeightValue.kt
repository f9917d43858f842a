/*
 * Sealed height value serialized polymorphically, where kotlinx picks the subclass from its
 * SerialName discriminator: fixed, fit or percentage.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class DimensionHeightValue {
    @Serializable
    @SerialName("fixed")
    public data class Fixed(val value: Float) : DimensionHeightValue()

    /**
     * Carries a fit mode, so its value serializes as wrap-content or fit-height.
     */
    @Serializable
    @SerialName("fit")
    public data class Fit(val value: DimensionHeightFitValue) : DimensionHeightValue()

    @Serializable
    @SerialName("percentage")
    public data class Percentage(val value: Float) : DimensionHeightValue()
}
