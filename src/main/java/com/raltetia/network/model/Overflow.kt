/*
 * Overflow modes serialize by their serial names, which match the text each constant stores in
 * string.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Overflow(
    val string: String
) {
    @SerialName("hidden")
    Hidden("hidden"),
    @SerialName("visible")
    Visible("visible"),
}
