/*
 * Holds one key, whose SerialName and string property both give offerComplete.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DomainStateKey(val string: String) {
    @SerialName("offerComplete") OfferComplete("offerComplete")
}
