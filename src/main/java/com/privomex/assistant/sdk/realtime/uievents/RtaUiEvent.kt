package com.privomex.assistant.sdk.realtime.uievents

/**
 * Sealed class representing UI-specific events that can be emitted
 * by the Realtime Assistant and observed by the UI layer.
 */

sealed class RtaUiEvent
