package com.renvalio.versionstatus.api.client.model

import kotlinx.serialization.Serializable

/**
 * A POJO object used by Retrofit to map a Offline Status object
 *
 * @property id the identifier of the offline status model
 * @property startDate the start date of the model
 * @property endDate the end date of the model
 * @property title the title for the offline status model
 * @property message the message for the offline status model
 * @property imageUrl the image URL for the offline status model
 */
@Serializable
class OfflineStatus(
    /**
     * The identifier of the offline status
     */
    val id: String = "",
    /**
     * The start date of the offline status
     */
    val startDate: String = "",
    /**
     * The end date of the offline status
     */
    val endDate: String = "",
    /**
     * The title of the offline status
     */
    val title: String = "",
    /**
     * The message of the offline status
     */
    val message: String = "",
    /**
     * The image URL of the offline status
     */
    val imageUrl: String? = null
) {
    /**
     * Value equality over all six fields, so two statuses parsed from identical JSON compare
     * equal, and ApplicationVersion list comparison depends on this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineStatus) return false
        if (id != other.id) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Uses exactly the fields of equals; each step is result = 31 * result + fieldHash, e.g.
     * hashes 1 then 2 give 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        // A null imageUrl contributes 0, matching equals, where two null URLs are equal.
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OfflineStatus(id=$id, startDate=$startDate, endDate=$endDate, title=$title, message=$message, imageUrl=$imageUrl)"
    }
}
