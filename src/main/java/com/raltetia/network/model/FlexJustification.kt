/*
 * Enumerates flex justification values, serialized by SerialName; unlike FlexAlignment it has no
 * stretch entry, so "stretch" is not a value here.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class FlexJustification(val string: String) {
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
    FlexEnd("flex-end")
}
