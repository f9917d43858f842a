/*
 * Models the actions a chat message can carry as a closed set of serializable variants, each tying
 * its own fields to one fixed MessageActionType. Code can branch exhaustively on the sealed type,
 * while the serializer picks the variant by each subclass's SerialName discriminator.
 */
package app.chat.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.MessageAction")
sealed class MessageAction(
    val messageActionType: MessageActionType,
) {
    /**
     * Every variant must supply an id, so callers can read it without knowing the concrete
     * subtype.
     */
    abstract val id: String

    /**
     * When decoding, every field here except metadata is required, since only metadata has a
     * default.
     */
    @Serializable
    @SerialName("buy")
    data class Buy(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val uri: String,
        val amount: Long,
        val currency: String,
        val state: ActionState,
    ) : MessageAction(MessageActionType.BUY)

    @Serializable
    @SerialName("link")
    data class Link(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val uri: String,
        val default: Boolean,
    ) : MessageAction(MessageActionType.LINK)

    @Serializable
    @SerialName("locationRequest")
    data class LocationRequest(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
    ) : MessageAction(MessageActionType.LOCATION_REQUEST)

    @Serializable
    @SerialName("postback")
    data class Postback(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val payload: String,
        val isLoading: Boolean,
    ) : MessageAction(MessageActionType.POSTBACK)

    @Serializable
    @SerialName("reply")
    data class Reply(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val iconUrl: String?,
        val payload: String,
    ) : MessageAction(MessageActionType.REPLY)

    /**
     * Carries only an id and metadata, unlike every other variant, which also has text.
     */
    @Serializable
    @SerialName("share")
    data class Share(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
    ) : MessageAction(MessageActionType.SHARE)

    @Serializable
    @SerialName("webview")
    data class WebView(
        override val id: String,
        val metadata: Map<String, @Contextual Any> = emptyMap(),
        val text: String,
        val uri: String,
        val fallback: String,
        val default: Boolean,
        val openOnReceive: Boolean,
        val size: WebViewSize,
    ) : MessageAction(MessageActionType.WEBVIEW)
}
