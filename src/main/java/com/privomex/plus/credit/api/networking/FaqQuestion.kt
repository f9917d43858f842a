/*
 * Holds one FAQ entry for kotlinx.serialization, with an optional id and a required topic and
 * content, compared by value.
 */
package com.privomex.plus.credit.api.networking

import kotlinx.serialization.Serializable

/**
 * Because id has a default, decoding accepts input with no id and sets it to null.
 */
@Serializable
class FaqQuestion(
    val id: String? = null,
    val topic: String,
    val content: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqQuestion) return false
        if (id != other.id) return false
        if (topic != other.topic) return false
        if (content != other.content) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes as 0, matching equals, where two null ids are equal.
        var result = id?.hashCode() ?: 0
        result = 31 * result + topic.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaqQuestion(id=$id, topic=$topic, content=$content)"
    }
}
