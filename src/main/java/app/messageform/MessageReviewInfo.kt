/*
 * Reads a message's review state from JSON and writes it back with toJson. The status always has a
 * value, while the original message info is kept only when present.
 */
package app.messageform

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.addIfNotNull
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull

internal class MessageReviewInfo(jsonObject: JsonObject) {
    /**
     * A missing or unrecognized status becomes IN_REVIEW. Matching ignores case, so "approved"
     * gives APPROVED and toJson writes it back as "Approved".
     */
    private val status: ReviewStatus = jsonObject.getStringOrNull(MessageReviewInfo.KEY_STATUS)
        ?.let { ReviewStatus.fromValue(it) }
        ?: ReviewStatus.IN_REVIEW

    private val originalMessageInfo: OriginalMessageInfo? =
        jsonObject.getJsonObjectOrNull(MessageReviewInfo.KEY_ORIGINAL_MESSAGE_INFO)?.let { OriginalMessageInfo(it.asJsonObject) }

    fun toJson() = JsonObject().apply {
        this.addIfNotNull(MessageReviewInfo.KEY_STATUS, status.value)
        originalMessageInfo?.let { this.addIfNotNull(MessageReviewInfo.KEY_ORIGINAL_MESSAGE_INFO, it.toJson()) }
    }

    override fun toString() = "MessageReviewInfo(status=$status, originalMessageInfo=$originalMessageInfo)"

    companion object {
        private const val KEY_STATUS = "status"
        private const val KEY_ORIGINAL_MESSAGE_INFO = "original_message_info"
    }
}
