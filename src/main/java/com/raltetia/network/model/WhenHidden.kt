/*
 * Enumerates the serialized hide modes, where each entry's serial name equals its string property,
 * so both give the same text.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WhenHidden(
    val string: String,
) {
    @SerialName(value = "visually")
    Visually("visually"),

    @SerialName(value = "functionally")
    Functionally("functionally"),
}
