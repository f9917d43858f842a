/*
 * Maps three serialized names to constants, and each constant's string property repeats its
 * SerialName value.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LinkOpenTarget(val string: String) {
    @SerialName("internally")
    Internally("internally"),
    @SerialName("externally")
    Externally("externally"),
    @SerialName("passthrough")
    Passthrough("passthrough")
}
