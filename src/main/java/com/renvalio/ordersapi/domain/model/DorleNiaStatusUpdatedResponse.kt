/*
 * Holds a chat status update, and the content-based serializer picks this type only when a payload
 * has both chatId and chatAvailable. Both Gson and kotlinx serialization map isChatAvailable to
 * the JSON key chatAvailable. Equality is by value.
 */
package com.renvalio.ordersapi.domain.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DorleNiaStatusUpdatedResponse(
    @SerializedName("chatId")
    val chatId: String,
    @SerializedName("chatAvailable")
    @SerialName("chatAvailable")
    val isChatAvailable: Boolean,
) : DorleNiaDataTypeResponse {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorleNiaStatusUpdatedResponse) return false

        if (chatId != other.chatId) return false
        return isChatAvailable == other.isChatAvailable
    }

    /**
     * Combines both fields with multiplier 31, so objects that are equal under equals share a hash
     * code.
     */
    override fun hashCode(): Int {
        var result = chatId.hashCode()
        result = 31 * result + isChatAvailable.hashCode()
        return result
    }

    override fun toString(): String =
        "DorleNiaStatusUpdatedResponse(chatId=$chatId, isChatAvailable=$isChatAvailable)"
}
