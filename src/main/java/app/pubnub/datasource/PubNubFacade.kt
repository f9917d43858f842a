/*
 * Declares PubNub client creation from a cipher key and callback-based history fetches.
 */
package app.pubnub.datasource

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.history.PNHistoryResult

interface PubNubFacade {
    fun createPubNub(cipherKey: String): PubNub
    fun fetchHistory(pubNub: PubNub, onHistoryResult: (PNHistoryResult) -> Unit)
    fun fetchHistoryForKey(
        pubNub: PubNub?,
        pubNubKey: PubNubKey,
        onSuccess: (PNHistoryResult) -> Unit,
    )

    /**
     * Map key for clients and flows; channelKey also serves as the cipher key.
     */
    data class PubNubKey(
        val channelName: String,
        val channelKey: String,
    )
}
