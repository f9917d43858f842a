/*
 * Enumerates font baseline alignment values; each entry's string property equals its SerialName,
 * so both give the same wire text.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class FontBaselineAlignment(val string: String) {
    @SerialName(
        value = "super"
    )
    Super("super"),

    @SerialName(
        value = "sub"
    )
    Sub("sub"),

    @SerialName(
        value = "baseline"
    )
    Baseline("baseline")
}
