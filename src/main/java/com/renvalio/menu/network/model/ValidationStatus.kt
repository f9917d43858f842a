/*
 * Two-value status serialized by the lowercase SerialName strings rather than the constant names.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ValidationStatus {
    @SerialName("full")
    FULL,

    @SerialName("partial")
    PARTIAL
}
