/*
 * Card-level UI effects as a sealed family of RtaUiEvent, each addressed by responseId, eventId
 * and cardId and carrying a ttlMs lifetime plus its own payload.
 */
package com.privomex.assistant.sdk.realtime.uievents

import kotlinx.serialization.Serializable

/**
 * RTA UI Events — Card-level effects. All events include eventId.
 */
sealed class RtaUiCardEffectEvent : RtaUiEvent() {
    abstract val responseId: String
    abstract val eventId: String
    abstract val cardId: String
    abstract val ttlMs: Long

    /**
     * Nothing here links determinate to progress0to1 or keeps that value within 0 to 1.
     */
    @Serializable
    data class Progress(
        override val responseId: String,
        override val eventId: String,
        override val cardId: String,
        override val ttlMs: Long = 10_000,
        val token: String = "default",
        val label: String? = null,
        val determinate: Boolean = false,
        val progress0to1: Float? = null
    ) : RtaUiCardEffectEvent()

    /**
     * Text and color have no default and must always be supplied.
     */
    @Serializable
    data class Badge(
        override val responseId: String,
        override val eventId: String,
        override val cardId: String,
        override val ttlMs: Long = 1_200,
        val text: String,
        val color: Long,
        val alpha: Float = 0.9f
    ) : RtaUiCardEffectEvent()

    data class Pulse(
        override val responseId: String,
        override val eventId: String,
        override val cardId: String,
        override val ttlMs: Long,
        val times: Int
    ) : RtaUiCardEffectEvent()
}
