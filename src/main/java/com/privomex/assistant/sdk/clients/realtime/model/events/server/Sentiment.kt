/*
 * Six serializable moods; each is encoded as its constant name, like Angry.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.Serializable

@Serializable
enum class Sentiment {
    Angry,
    Excited,
    Relaxed,
    Happy,
    Sad,
    Neutral
}
