/*
 * Enumerates the two font styles, normal and italic, serialized by their lowercase SerialName
 * strings.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class FontStyle(val string: String) {
    @SerialName(
        value = "normal"
    )
    Normal("normal"),

    @SerialName(
        value = "italic"
    )
    Italic("italic")
}
