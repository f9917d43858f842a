/*
 * Maps the strings enabled and disabled to constants, and toString returns the same string used in
 * serialized form.
 */
package com.privomex.tellenia.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
enum class CashbackEnabled(private val value: String) {
    @SerialName("enabled")
    ENABLED("enabled"),

    @SerialName("disabled")
    DISABLED("disabled");

    override fun toString(): String = value
}
