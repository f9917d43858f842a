/*
 * Pairs a detected Sentiment with an Int colour for the UI to show.
 */
package com.privomex.assistant.sdk.realtime.uievents

import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment

data class RtaUiSentimentDetectedEvent(
    val sentiment: Sentiment,
    val color: Int
): RtaUiEvent()
