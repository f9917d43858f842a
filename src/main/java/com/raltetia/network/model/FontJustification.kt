/*
 * Enumerates text justification values exchanged through kotlinx serialization; each entry is
 * written and read as its SerialName, which matches its string property.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class FontJustification(val string: String) {
    @SerialName(
        value = "left"
    )
    Left("left"),

    @SerialName(
        value = "right"
    )
    Right("right"),

    @SerialName(
        value = "center"
    )
    Center("center"),

    @SerialName(
        value = "start"
    )
    /**
     * Start and End are distinct entries from Left and Right.
     */
    Start("start"),

    @SerialName(
        value = "end"
    )
    End("end"),

    @SerialName(
        value = "justify"
    )
    Justify("justify")
}
