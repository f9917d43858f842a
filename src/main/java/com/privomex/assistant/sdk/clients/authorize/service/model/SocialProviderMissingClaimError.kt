/*
 * Holds a social sign-in error about a missing claim, decoded from JSON with the capitalized keys
 * "Code" and "Description". Because it is a plain class rather than a data class, its value-based
 * toString, equals and hashCode are written out by hand.
 */
package com.privomex.assistant.sdk.clients.authorize.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class SocialProviderMissingClaimError(
    @SerialName("Code")
    val code: Int,
    @SerialName("Description")
    val description: String
) {

    override fun toString(): String {
        return "SocialProviderMissingClaimError(code=$code, description=$description)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialProviderMissingClaimError) return false

        if (code != other.code) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Mixes code, then description, with the factor 31, so objects that equals treats as equal
     * always get the same hash.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }
}
