package com.privomex.assistant.sdk.clients.realtime.model.events.server

import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * One event of the realtime call's server, chosen by its "type". Types this client does not know
 * decode as [UnknownEvent] (AssistantSerializers.module).
 */
@Serializable
sealed class ConversationEvent {

    // ---- session and call state

    /** The call's session exists; its brand gradient colours are ARGB values. */
    @Serializable
    @SerialName("session.created")
    data class SessionCreatedEvent(
        @SerialName("session_id") val sessionId: String,
        @SerialName("grad_start") val gradStart: Long = 0,
        @SerialName("grad_mid") val gradMid: Long = 0,
        @SerialName("grad_end") val gradEnd: Long = 0,
        val greeting: String? = null,
        val metadata: Map<String, MetadataValue>? = null,
    ) : ConversationEvent()

    /** A session metadata value: a JSON boolean, number or string. */
    @Serializable(with = MetadataValueSerializer::class)
    sealed class MetadataValue {
        data class BooleanValue(val value: Boolean) : MetadataValue()
        data class NumberValue(val value: Double) : MetadataValue()
        data class StringValue(val value: String) : MetadataValue()
    }

    /** The call's state; a function or text starting with "ready" means the server is ready. */
    @Serializable
    @SerialName("call.state")
    data class CallStateEvent(
        val function: String? = null,
        val text: String = "",
        @SerialName("status_text") val statusText: String? = null,
    ) : ConversationEvent()

    @Serializable
    @SerialName("error")
    data class ErrorEvent(val error: ErrorDetails) : ConversationEvent()

    @Serializable
    @SerialName("unknown")
    data object UnknownEvent : ConversationEvent()

    // ---- history replay (on reconnecting to a session)

    @Serializable
    @SerialName("history.replay.begin")
    data object HistoryReplayBegin : ConversationEvent()

    @Serializable
    @SerialName("history.replay.end")
    data object HistoryReplayEnd : ConversationEvent()

    @Serializable
    @SerialName("history.user_message")
    data class HistoryUserMessageEvent(
        @SerialName("server_id") val serverId: String,
        val text: String,
        @SerialName("client_id") val clientId: String? = null,
        val replayed: Boolean = true,
    ) : ConversationEvent()

    @Serializable
    @SerialName("history.card_action")
    data class HistoryCardActionInvokedEvent(
        @SerialName("response_id") val responseId: String,
        @SerialName("card_id") val cardId: String,
        @SerialName("action_id") val actionId: String,
    ) : ConversationEvent()

    // ---- the user's turn

    @Serializable
    @SerialName("message.accepted")
    data class UserMessageAcceptedEvent(
        @SerialName("client_id") val clientId: String,
        val text: String,
        @SerialName("server_id") val serverId: String,
        val confirmed: Boolean = true,
    ) : ConversationEvent()

    @Serializable
    @SerialName("input_audio_buffer.speech_started")
    data object InputAudioBufferSpeechStartedEvent : ConversationEvent()

    @Serializable
    @SerialName("conversation.item.input_audio_transcription.delta")
    data class ConversationItemInputAudioTranscriptionDeltaEvent(
        @SerialName("item_id") val itemId: String,
        val delta: String,
    ) : ConversationEvent()

    @Serializable
    @SerialName("conversation.item.input_audio_transcription.completed")
    data class ConversationItemInputAudioTranscriptionCompletedEvent(
        @SerialName("client_id") val clientId: String,
        @SerialName("response_id") val responseId: String,
        val text: String,
    ) : ConversationEvent()

    @Serializable
    @SerialName("conversation.item.input_audio_transcription.failed")
    data class ConversationItemInputAudioTranscriptionFailedEvent(
        @SerialName("client_id") val clientId: String,
        @SerialName("response_id") val responseId: String,
        val error: ErrorDetails,
    ) : ConversationEvent()

    // ---- the assistant's turn

    @Serializable
    @SerialName("response.begin")
    data class BeginResponseEvent(@SerialName("response_id") val responseId: String) : ConversationEvent()

    @Serializable
    @SerialName("response.end")
    data class EndResponseEvent(
        @SerialName("response_id") val responseId: String,
        @SerialName("turn_id") val turnId: String,
    ) : ConversationEvent()

    @Serializable
    @SerialName("response.working")
    data class WorkingEvent(@SerialName("step_count") val stepCount: Int = 0) : ConversationEvent()

    @Serializable
    @SerialName("response.working.complete")
    data object WorkingCompleteEvent : ConversationEvent()

    @Serializable
    @SerialName("response.text.delta")
    data class TextDeltaEvent(
        @SerialName("response_id") val responseId: String,
        @SerialName("item_id") val itemId: String,
        val delta: String,
    ) : ConversationEvent()

    @Serializable
    @SerialName("response.text.done")
    data class TextDoneEvent(
        @SerialName("response_id") val responseId: String,
        @SerialName("item_id") val itemId: String,
        val text: String,
    ) : ConversationEvent()

    @Serializable
    @SerialName("response.reasoning_text.delta")
    data class ReasoningTextDeltaEvent(
        @SerialName("item_id") val itemId: String,
        val delta: String,
    ) : ConversationEvent()

    @Serializable
    @SerialName("response.reasoning_text.done")
    data class ReasoningTextDoneEvent(@SerialName("item_id") val itemId: String) : ConversationEvent()

    /** A piece of the spoken answer: [delta] is base64 PCM. */
    @Serializable
    @SerialName("response.audio.delta")
    data class ResponseAudioDeltaEvent(
        @SerialName("event_id") val eventId: String,
        @SerialName("response_id") val responseId: String,
        @SerialName("item_id") val itemId: String,
        @SerialName("output_index") val outputIndex: Int = 0,
        @SerialName("content_index") val contentIndex: Int = 0,
        val delta: String,
    ) : ConversationEvent()

    @Serializable
    @SerialName("response.audio.done")
    data class ResponseAudioDoneEvent(
        @SerialName("event_id") val eventId: String,
        @SerialName("response_id") val responseId: String,
        @SerialName("item_id") val itemId: String,
        @SerialName("output_index") val outputIndex: Int = 0,
        @SerialName("content_index") val contentIndex: Int = 0,
    ) : ConversationEvent()

    @Serializable
    @SerialName("response.audio_transcript.delta")
    data class ResponseAudioTranscriptDeltaEvent(
        @SerialName("event_id") val eventId: String,
        @SerialName("response_id") val responseId: String,
        @SerialName("item_id") val itemId: String,
        @SerialName("output_index") val outputIndex: Int = 0,
        @SerialName("content_index") val contentIndex: Int = 0,
        val delta: String,
    ) : ConversationEvent()

    @Serializable
    @SerialName("response.audio_transcript.done")
    data class ResponseAudioTranscriptDoneEvent(
        @SerialName("event_id") val eventId: String,
        @SerialName("response_id") val responseId: String,
        @SerialName("item_id") val itemId: String,
        @SerialName("output_index") val outputIndex: Int = 0,
        @SerialName("content_index") val contentIndex: Int = 0,
        val transcript: String,
    ) : ConversationEvent()

    // ---- cards and card stacks

    enum class OverlayOperation { UPSERT, CLEAR_STACK, CLEAR_STACK_CONTENTS, REPLACE_STACK }

    /** How a card (or card deck) changes the stack of its flow. */
    @Serializable
    data class OverlayControl(
        val operation: OverlayOperation = OverlayOperation.UPSERT,
        @SerialName("flow_id") val flowId: String? = null,
        @SerialName("turn_sequence") val turnSequence: Long? = null,
        @SerialName("ttl_ms") val ttlMs: Long? = null,
    )

    /** A card as the server sends it: its type names the layout its [data] fills. */
    @Serializable
    data class ContentCard(
        @SerialName("card_id") val cardId: String,
        @SerialName("card_type") val cardType: String,
        val credits: String? = null,
        val data: JsonObject = JsonObject(emptyMap()),
        val actions: List<CardAction> = emptyList(),
    )

    @Serializable
    @SerialName("content.card")
    data class ContentCardEvent(
        @SerialName("response_id") val responseId: String,
        @SerialName("item_id") val itemId: String,
        @SerialName("card_id") val cardId: String,
        @SerialName("card_type") val cardType: String,
        val credits: String? = null,
        val data: JsonObject = JsonObject(emptyMap()),
        val actions: List<CardAction> = emptyList(),
        @SerialName("overlay_control") val overlayControl: OverlayControl? = null,
    ) : ConversationEvent()

    @Serializable
    @SerialName("overlay.control")
    data class OverlayControlEvent(
        @SerialName("response_id") val responseId: String? = null,
        @SerialName("overlay_control") val overlayControl: OverlayControl,
    ) : ConversationEvent()

    /** One row of a card deck (e.g. one menu category). */
    @Serializable
    data class ContentLane(
        @SerialName("category_id") val categoryId: String,
        @SerialName("display_name") val displayName: String,
        val cards: List<ContentCard> = emptyList(),
        @SerialName("has_more") val hasMore: Boolean = false,
        @SerialName("next_cursor") val nextCursor: String? = null,
    )

    /** A deck of card lanes (the menu browser). */
    @Serializable
    @SerialName("content.deck")
    data class ContentZenroNorEvent(
        @SerialName("response_id") val responseId: String,
        @SerialName("turn_id") val turnId: String? = null,
        @SerialName("overlay_control") val overlayControl: OverlayControl = OverlayControl(),
        val lanes: List<ContentLane> = emptyList(),
        @SerialName("has_more") val hasMore: Boolean = false,
        @SerialName("next_cursor") val nextCursor: String? = null,
        @SerialName("load_more_label") val loadMoreLabel: String? = null,
    ) : ConversationEvent()

    /** More cards for one lane of a deck. */
    @Serializable
    @SerialName("content.deck.lane")
    data class ContentZenroNorUpdateEvent(
        @SerialName("response_id") val responseId: String,
        @SerialName("turn_id") val turnId: String? = null,
        @SerialName("overlay_control") val overlayControl: OverlayControl = OverlayControl(),
        val lane: ContentLane,
    ) : ConversationEvent()

    /** Short-lived effects on a shown card. Colours are ARGB. */
    @Serializable
    sealed class CardEffectEvent : ConversationEvent() {
        abstract val responseId: String
        abstract val itemId: String
        abstract val cardId: String
        abstract val ttlMs: Long

        @Serializable
        @SerialName("card.effect.pulse")
        data class Pulse(
            @SerialName("response_id") override val responseId: String,
            @SerialName("item_id") override val itemId: String,
            @SerialName("card_id") override val cardId: String,
            @SerialName("ttl_ms") override val ttlMs: Long = 1_000,
            val times: Int = 1,
        ) : CardEffectEvent()

        @Serializable
        @SerialName("card.effect.badge")
        data class Badge(
            @SerialName("response_id") override val responseId: String,
            @SerialName("item_id") override val itemId: String,
            @SerialName("card_id") override val cardId: String,
            @SerialName("ttl_ms") override val ttlMs: Long = 1_200,
            val text: String,
            val color: Long,
            val alpha: Float = 0.9f,
        ) : CardEffectEvent()

        @Serializable
        @SerialName("card.effect.progress")
        data class Progress(
            @SerialName("response_id") override val responseId: String,
            @SerialName("item_id") override val itemId: String,
            @SerialName("card_id") override val cardId: String,
            @SerialName("ttl_ms") override val ttlMs: Long = 10_000,
            val token: String = "default",
            val label: String? = null,
            val determinate: Boolean = false,
            @SerialName("progress") val progress0to1: Float? = null,
        ) : CardEffectEvent()
    }

    // ---- basket

    @Serializable
    @SerialName("basket.status.cleared")
    data object BasketStatusClearedEvent : ConversationEvent()

    @Serializable
    @SerialName("basket.status.snapshot")
    data class BasketStatusSnapshotEvent(
        @SerialName("basket_id") val basketId: String,
        @SerialName("restaurant_seo_name") val restaurantSeoName: String,
        @SerialName("menu_group_id") val menuGroupId: String,
        @SerialName("service_type") val serviceType: String,
        val total: Double = 0.0,
        @SerialName("sub_total") val subTotal: Double = 0.0,
        @SerialName("item_count") val itemCount: Int = 0,
    ) : ConversationEvent()

    @Serializable
    @SerialName("basket.status.updated")
    data class BasketStatusUpdatedEvent(
        @SerialName("basket_id") val basketId: String,
        @SerialName("restaurant_seo_name") val restaurantSeoName: String,
        @SerialName("menu_group_id") val menuGroupId: String,
        @SerialName("service_type") val serviceType: String,
        val total: Double = 0.0,
        @SerialName("sub_total") val subTotal: Double = 0.0,
        @SerialName("item_count") val itemCount: Int = 0,
    ) : ConversationEvent()

    /** The server asks the app to show the basket. */
    @Serializable
    @SerialName("basket.link")
    data object LinkBasketEvent : ConversationEvent()

    // ---- the avatar: colours, emotes, sentiment, sounds, scenes

    @Serializable
    @SerialName("color.change")
    data class ChangeColorEvent(val start: Long, val mid: Long, val end: Long) : ConversationEvent()

    enum class EntityEmote { LOVE, SMILE, FROWN }

    @Serializable
    @SerialName("emote")
    data class EmoteEvent(val emote: EntityEmote) : ConversationEvent()

    /** The user's detected mood with the ARGB colour to show it in. */
    @Serializable
    @SerialName("sentiment.detected")
    data class SentimentDetectedEvent(val sentiment: Sentiment, val color: Int) : ConversationEvent()

    @Serializable
    @SerialName("sound.effect")
    data class SoundEffectEvent(
        val name: String,
        val volume: Float? = null,
        val pan: Float? = null,
        val rate: Float? = null,
        @SerialName("cooldown_ms") val cooldownMs: Long? = null,
    ) : ConversationEvent()

    @Serializable
    @SerialName("scene.bootstrap")
    data object EldaTorSceneBootstrapEvent : ConversationEvent()

    @Serializable
    @SerialName("scene.chunk")
    data object EldaTorSceneChunkEvent : ConversationEvent()

    @Serializable
    @SerialName("scene.activate")
    data object EldaTorSceneActivateEvent : ConversationEvent()

    @Serializable
    @SerialName("scene.clear")
    data object EldaTorSceneClearEvent : ConversationEvent()

    @Serializable
    @SerialName("scene.layer.visibility")
    data object EldaTorLayerVisibilityEvent : ConversationEvent()
}

/** Reads and writes a metadata value as the bare JSON primitive it is. */
internal object MetadataValueSerializer : KSerializer<ConversationEvent.MetadataValue> {
    override val descriptor = PrimitiveSerialDescriptor("ConversationEvent.MetadataValue", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): ConversationEvent.MetadataValue {
        val primitive = (decoder as JsonDecoder).decodeJsonElement() as JsonPrimitive
        return when {
            primitive.isString -> ConversationEvent.MetadataValue.StringValue(primitive.content)
            primitive.booleanOrNull != null -> ConversationEvent.MetadataValue.BooleanValue(primitive.booleanOrNull!!)
            primitive.doubleOrNull != null -> ConversationEvent.MetadataValue.NumberValue(primitive.doubleOrNull!!)
            else -> ConversationEvent.MetadataValue.StringValue(primitive.content)
        }
    }

    override fun serialize(encoder: Encoder, value: ConversationEvent.MetadataValue) {
        (encoder as JsonEncoder).encodeJsonElement(
            when (value) {
                is ConversationEvent.MetadataValue.BooleanValue -> JsonPrimitive(value.value)
                is ConversationEvent.MetadataValue.NumberValue -> JsonPrimitive(value.value)
                is ConversationEvent.MetadataValue.StringValue -> JsonPrimitive(value.value)
            }
        )
    }
}
