/*
 * Enumerates flex alignment values; kotlinx serialization reads and writes each entry by its
 * SerialName, which matches the entry's string property.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class FlexAlignment(val string: String) {
    @SerialName(
        value = "center"
    )
    Center("center"),

    @SerialName(
        value = "flex-start"
    )
    FlexStart("flex-start"),

    @SerialName(
        value = "flex-end"
    )
    FlexEnd("flex-end"),

    @SerialName(
        value = "stretch"
    )
    Stretch("stretch")
}
