/*
 * Lists the two height fit modes, with each serialized name matching its string field.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class DimensionHeightFitValue(val string: String) {
    @SerialName("wrap-content")
    WrapContent(string = "wrap-content"),

    @SerialName("fit-height")
    FitHeight(string = "fit-height"),
}
