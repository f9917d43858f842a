package app.pubnub.datasource

import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.crypto.CryptoModule
import com.pubnub.api.models.consumer.history.PNHistoryResult
import java.util.concurrent.ConcurrentHashMap

/**
 * The facade of UI test runs (ChatConfigModule): one shared instance that keeps one client per
 * cipher key, made with a fixed test user and no service keys, so a test's channels stay its own.
 * History is read from the client as PubNubFacadeImpl reads it; failures are dropped.
 */
object PubNubCache : PubNubFacade {
    private val pubNubs = ConcurrentHashMap<String, PubNub>()

    override fun createPubNub(cipherKey: String): PubNub =
        pubNubs.getOrPut(cipherKey) {
            PubNub.create(
                PNConfiguration(UserId("ui-test")).apply {
                    cryptoModule = CryptoModule.createAesCbcCryptoModule(cipherKey, false)
                },
            )
        }

    override fun fetchHistory(pubNub: PubNub, onHistoryResult: (PNHistoryResult) -> Unit) {
        pubNub.subscribedChannels.forEach { channel ->
            pubNub.history(channel = channel, count = 20).async { it.onSuccess(onHistoryResult) }
        }
    }

    override fun fetchHistoryForKey(
        pubNub: PubNub?,
        pubNubKey: PubNubFacade.PubNubKey,
        onSuccess: (PNHistoryResult) -> Unit,
    ) {
        pubNub?.history(channel = pubNubKey.channelName)?.async { it.onSuccess(onSuccess) }
    }
}
