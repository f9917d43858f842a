/*
 * Adapts PubNub subscribe callbacks into two plain Kotlin callbacks. Incoming messages pass
 * straight through with their timetoken. Connection status categories are reduced to a few
 * SubscriptionEvent values.
 */
package app.pubnub.datasource

import app.basket5.SubscriptionEvent
import com.google.gson.JsonElement
import com.pubnub.api.PubNub
import com.pubnub.api.PubNubError
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult

class PubNubListener(
    private val onPubNubStatusChanged: (SubscriptionEvent) -> Unit,
    private val onMessageReceived: (JsonElement, Long?) -> Unit,
    private val pubNubKey: PubNubFacade.PubNubKey? = null,
) : SubscribeCallback() {

    override fun message(pubnub: PubNub, result: PNMessageResult) {
        onMessageReceived(result.message, result.timetoken)
    }

    override fun status(pubnub: PubNub, status: PNStatus) {
        // Only the four categories listed here send an event; every other category falls to the
        // empty else branch and is dropped.
        when (status.category) {
            PNStatusCategory.PNUnexpectedDisconnectCategory -> {
                // A disconnect whose exception carries the TIMEOUT error is reported as a timeout.
                // Any other disconnect, including one with no exception, is reported as an
                // unexpected disconnect.
                if (status.exception?.pubnubError === PubNubError.TIMEOUT) {
                    onPubNubStatusChanged(SubscriptionEvent.OnTimeout)
                } else {
                    onPubNubStatusChanged(SubscriptionEvent.OnUnexpectedDisconnect)
                }
            }
            PNStatusCategory.PNConnectionError,
            PNStatusCategory.PNMalformedResponseCategory,
            -> {
                onPubNubStatusChanged(SubscriptionEvent.OnUnexpectedDisconnect)
            }
            PNStatusCategory.PNConnectedCategory -> {
                onPubNubStatusChanged(SubscriptionEvent.OnSubscribed)
            }
            else -> {}
        }
    }
}
