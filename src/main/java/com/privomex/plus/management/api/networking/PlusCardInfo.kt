/*
 * Describes a payment card for serialization; @SerialName maps the serialized keys cardIcon,
 * cardType and lastFourDigits onto shorter property names.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class PlusCardInfo(
    @SerialName(value = "cardIcon")
    val icon: PlusIcon,
    @SerialName(value = "cardType")
    val type: String,
    @SerialName(value = "lastFourDigits")
    val lastDigits: String,
)
