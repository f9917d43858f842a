// Stand-in for PubNub's Kotlin SDK status event (see com/pubnub/api/PubNub.kt).
package com.pubnub.api.models.consumer

import com.pubnub.api.PubNubException
import com.pubnub.api.enums.PNStatusCategory

data class PNStatus(
    val category: PNStatusCategory,
    val exception: PubNubException? = null,
    val affectedChannels: Collection<String> = emptyList(),
)
