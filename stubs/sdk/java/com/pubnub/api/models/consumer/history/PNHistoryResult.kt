// Stand-in for PubNub's Kotlin SDK history answer (see com/pubnub/api/PubNub.kt).
package com.pubnub.api.models.consumer.history

import com.google.gson.JsonElement

data class PNHistoryResult(val messages: List<PNHistoryItemResult>)

data class PNHistoryItemResult(val entry: JsonElement, val timetoken: Long? = null)
