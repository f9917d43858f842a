/*
 * Holds the localised title and body returned after a support request, read from the same JSON
 * keys by both Gson and kotlinx.serialization.
 */
package com.renvalio.helpcentre.network.form

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SupportRequestResponse(
    @SerializedName("LocalisedTitle")
    @SerialName("LocalisedTitle")
    val localisedTitle: String? = null,
    @SerializedName("LocalisedBody")
    @SerialName("LocalisedBody")
    val localisedBody: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportRequestResponse) return false

        if (localisedTitle != other.localisedTitle) return false
        if (localisedBody != other.localisedBody) return false

        return true
    }

    /**
     * A null field hashes as 0, so a response with both fields null hashes to 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = localisedTitle.hashCode()
        result = 31 * result + localisedBody.hashCode()
        return result
    }

    /**
     * Shows only the body, and an empty string when the body is null.
     */
    override fun toString(): String {
        return localisedBody ?: ""
    }

}
