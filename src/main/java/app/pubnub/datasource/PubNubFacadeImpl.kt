/*
 * Builds PubNub clients from app configuration and the stored user id, and runs history requests.
 * Successes go to a callback, and failures go to crashLogger, except connection aborts.
 */
package app.pubnub.datasource

import app.config2.AppConfiguration
import app.logging3.CrashLogger
import app.pubnub.PubNubUuidStore
import com.renvalio.di.config.JetBuildConfig
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.PubNubException
import com.pubnub.api.UserId
import com.pubnub.api.crypto.CryptoModule
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.models.consumer.history.PNHistoryResult

class PubNubFacadeImpl(
    private val userSharedPreferencesProvider: PubNubUuidStore,
    private val appConfiguration: AppConfiguration,
    private val jetBuildConfig: JetBuildConfig,
    private val crashLogger: CrashLogger,
) : PubNubFacade {

    /**
     * Each call builds a new client with HTTPS on and AES-CBC crypto keyed by cipherKey. Full
     * request bodies are logged only in debug builds.
     */
    override fun createPubNub(cipherKey: String): PubNub {
        val config =
            PNConfiguration(UserId(userSharedPreferencesProvider.getOrCreateUuid())).apply {
                subscribeKey = appConfiguration.pubNubSubscriberKey
                origin = appConfiguration.pubNubOrigin
                secure = true
                cryptoModule = CryptoModule.createAesCbcCryptoModule(cipherKey, false)
                logVerbosity =
                    if (jetBuildConfig.isDebug) {
                        PNLogVerbosity.BODY
                    } else {
                        PNLogVerbosity.NONE
                    }
            }
        return PubNub.create(config)
    }

    /**
     * Sends one request per channel the client is currently subscribed to, up to 20 messages each.
     * onHistoryResult may therefore run several times, and it never runs when nothing is
     * subscribed.
     */
    override fun fetchHistory(pubNub: PubNub, onHistoryResult: (PNHistoryResult) -> Unit) {
        pubNub.subscribedChannels.forEach { channel ->
            pubNub.history(
                    channel = channel,
                    count = 20, // Set a limit for the number of historical messages to fetch
                )
                .async {
                    it.onSuccess { result -> onHistoryResult(result) }
                        .onFailure { exception: PubNubException ->
                            if (exception.cause?.message != "Software caused connection abort") {
                                crashLogger.logHandledException(exception)
                            }
                        }
                }
        }
    }

    override fun fetchHistoryForKey(
        pubNub: PubNub?,
        pubNubKey: PubNubFacade.PubNubKey,
        onSuccess: (PNHistoryResult) -> Unit,
    ) {
        // A null client means no request and no callback. No count is passed, so the library's own
        // default limit applies.
        pubNub
            ?.history(
                channel = pubNubKey.channelName,
            )
            ?.async {
                it.onSuccess { result -> onSuccess(result) }
                    .onFailure { exception: PubNubException ->
                        if (exception.cause?.message != "Software caused connection abort") {
                            crashLogger.logHandledException(exception)
                        }
                    }
            }
    }
}
