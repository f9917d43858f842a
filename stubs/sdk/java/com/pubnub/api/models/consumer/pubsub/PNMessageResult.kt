// Stand-in for PubNub's Kotlin SDK message event (see com/pubnub/api/PubNub.kt).
package com.pubnub.api.models.consumer.pubsub

import com.google.gson.JsonElement

data class PNMessageResult(
    val channel: String,
    val message: JsonElement,
    val timetoken: Long?,
)
