// Stand-in for PubNub's Kotlin SDK subscribe listener (see com/pubnub/api/PubNub.kt).
package com.pubnub.api.callbacks

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult

abstract class SubscribeCallback {
    abstract fun status(pubnub: PubNub, status: PNStatus)

    open fun message(pubnub: PubNub, result: PNMessageResult) {}
}
