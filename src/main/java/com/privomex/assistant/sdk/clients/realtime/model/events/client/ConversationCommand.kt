/*
 * Models the commands a client sends over the realtime conversation channel as one sealed
 * hierarchy, so kotlinx.serialization can encode any of them through the ConversationCommand base.
 * Each subclass's @SerialName becomes its class discriminator value. Each property's @SerialName
 * fixes its JSON key, so renaming a Kotlin property leaves the wire format unchanged. Nullable
 * properties default to null.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The discriminator is written only when encoding through this base type; encoding a subclass with
 * its own serializer omits it.
 */
@Serializable
sealed class ConversationCommand {
    @Serializable
    @SerialName("session.create")
    data class CreateSessionCommand(
        @SerialName("tenant") val tenant: String,
        @SerialName("postcode") val postcode: String? = null,
        @SerialName("latitude") val latitude: Double? = null,
        @SerialName("longitude") val longitude: Double? = null,
        @SerialName("locale") val locale: String? = null,
        @SerialName("voice") val voice: Voice? = null,
        @SerialName("time_zone_id") val timeZoneId: String? = null,
        @SerialName("basket_info") val basketInfo: BasketInfo? = null,
        @SerialName("client_app") val clientApp: ClientAppType,
        @SerialName("client_screen_width_px") val clientScreenWidthPx: Int? = null,
        @SerialName("client_screen_height_px") val clientScreenHeightPx: Int? = null,
    ) : ConversationCommand()

    /**
     * Matches CreateSessionCommand except that it has no voice property, so an update cannot carry
     * a voice.
     */
    @Serializable
    @SerialName("session.update")
    data class UpdateSessionCommand(
        @SerialName("tenant") val tenant: String,
        @SerialName("postcode") val postcode: String? = null,
        @SerialName("latitude") val latitude: Double? = null,
        @SerialName("longitude") val longitude: Double? = null,
        @SerialName("locale") val locale: String? = null,
        @SerialName("time_zone_id") val timeZoneId: String? = null,
        @SerialName("basket_info") val basketInfo: BasketInfo? = null,
        @SerialName("client_app") val clientApp: ClientAppType,
        @SerialName("client_screen_width_px") val clientScreenWidthPx: Int? = null,
        @SerialName("client_screen_height_px") val clientScreenHeightPx: Int? = null,
    ) : ConversationCommand()

    /**
     * Only flowId is required. Under default Json settings, where encodeDefaults is false, the
     * null defaults are left out of the output.
     */
    @Serializable
    @SerialName("menu.deck.request")
    data class ZenroNorRequestCommand(
        @SerialName("flow_id") val flowId: String,
        @SerialName("category_id") val categoryId: String? = null,
        @SerialName("cursor") val cursor: String? = null,
        @SerialName("reason") val reason: String? = null,
    ) : ConversationCommand()

    /**
     * Neither clientMessageId nor isAudioTranscription has a default, so decoding fails if either
     * key is missing.
     */
    @Serializable
    @SerialName("message.text")
    data class MessageCommand(
        @SerialName("text") val text: String,
        @SerialName("client_message_id") val clientMessageId: String,
        @SerialName("is_audio_transcription") val isAudioTranscription: Boolean,
    ) : ConversationCommand()

    /**
     * No conversion is applied here; the audio string is written exactly as given.
     */
    @Serializable
    @SerialName("input_audio_buffer.append")
    data class InputAudioBufferAppendCommand(
        @SerialName("audio") val audio: String,
    ) : ConversationCommand()

    /**
     * Data objects carry no fields, so they serialize to an object holding only the discriminator.
     */
    @Serializable
    @SerialName("input_audio_buffer.commit")
    data object InputAudioBufferCommitCommand : ConversationCommand()

    @Serializable
    @SerialName("input_audio_buffer.clear")
    data object InputAudioBufferClearCommand : ConversationCommand()

    /**
     * audioEndMs is an Int, so it is capped at 2147483647 ms, about 24.8 days.
     */
    @Serializable
    @SerialName("conversation.item.truncate")
    data class ConversationItemTruncateCommand(
        @SerialName("item_id") val itemId: String,
        @SerialName("content_index") val contentIndex: Int,
        @SerialName("audio_end_ms") val audioEndMs: Int,
    ) : ConversationCommand()

    @Serializable
    @SerialName("card.action")
    data class CardActionCommand(
        @SerialName("card_id") val cardId: String,
        @SerialName("action_id") val actionId: String,
        val payload: JsonObject? = null,
    ) : ConversationCommand()

    /**
     * quantity has no range check here, so zero or negative values are sent as given.
     */
    @Serializable
    @SerialName("card.action.quantity")
    data class CardActionQuantityCommand(
        @SerialName("card_id") val cardId: String,
        @SerialName("action_id") val actionId: String,
        @SerialName("quantity") val quantity: Int,
    ) : ConversationCommand()

    /**
     * Keys are written in declaration order, so action_id comes before card_id here. rating is not
     * range-checked.
     */
    @Serializable
    @SerialName("card.action.rate")
    data class CardActionRateInvoke(
        @SerialName("action_id") val actionId: String,
        @SerialName("card_id") val cardId: String,
        @SerialName("revision") val revision: Int? = null,
        @SerialName("rating") val rating: Int,
        @SerialName("item_index") val itemIndex: Int? = null,
        @SerialName("source") val source: String? = null,
    ) : ConversationCommand()

    @Serializable
    @SerialName("card.action.drop")
    data class CardActionDropCommand(
        @SerialName("card_id") val cardId: String,
        @SerialName("action_id") val actionId: String,
        @SerialName("drop_strength") val dropStrength: Int,
    ) : ConversationCommand()

    /**
     * This is a nested enum, not a subclass, so it takes no part in the command discriminator.
     */
    @Serializable
    enum class FeedbackReason {
        // Entries have no @SerialName, so each is written as its exact constant name; renaming one
        // changes the wire value.
        NotRelevant,
        WrongPartner,
        TooExpensive,
        DietaryMismatch,
        PortionSize,
        ImageInaccurate,
        Unavailable,
        TooSlow,
        PoorQuality,
        Other,
    }

    /**
     * reasons defaults to an empty list, so a missing reasons key decodes to an empty list.
     */
    @Serializable
    @SerialName("card.action.rate.feedback")
    data class CardActionRateDetails(
        @SerialName("action_id") val actionId: String,
        @SerialName("card_id") val cardId: String,
        @SerialName("revision") val revision: Int? = null,
        @SerialName("reasons") val reasons: List<FeedbackReason> = emptyList(),
        @SerialName("comment") val comment: String? = null,
        @SerialName("item_index") val itemIndex: Int? = null,
        @SerialName("source") val source: String? = null,
    ) : ConversationCommand()

    /**
     * Decoding a message without tap_count yields 1. With default Json settings, a value of 1 is
     * not written out.
     */
    @Serializable
    @SerialName("card.action.unsupported")
    data class UnsupportedCardActionCommand(
        @SerialName("card_id") val cardId: String,
        @SerialName("tap_count") val tapCount: Int = 1,
    ) : ConversationCommand()

    /**
     * The wire values are exactly IOS and ANDROID. Both session commands require one.
     */
    @Serializable
    enum class ClientAppType {
        IOS,
        ANDROID
    }
}
