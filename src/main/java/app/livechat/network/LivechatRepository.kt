/*
 * Fetches a live-chat support token for the configured country, running on the default dispatcher.
 * Any exception thrown by the API call becomes an error result. The injected mapper then converts
 * that error to a NetworkError, and a successful response passes through unchanged.
 */
package app.livechat.network

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.network.error.NetworkError
import app.text3.lowercaseName
import com.renvalio.help.livechat.network.LivechatConsumerApi
import com.renvalio.help.livechat.network.model.ChatSupportTokenResponse
import kotlinx.coroutines.withContext
import network.errors.NetworkErrorResponseMapper
import result.Result as Result2
import result.error
import result.mapError
import result.success

class LivechatRepository(
    private val livechatConsumerApi: LivechatConsumerApi,
    private val countryCode: CountryCode,
    private val coroutineDispatchers: DispatcherSet,
    private val errorMapper: NetworkErrorResponseMapper
) {
    suspend fun getLivechatJwt(): Result2<NetworkError, ChatSupportTokenResponse> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                // The API receives the country code in its lowercase form.
                livechatConsumerApi.getChatSupportToken(countryCode.lowercaseName()).success()
            } catch (e: Throwable) {
                e.error()
            }.mapError(errorMapper::mapError)
        }
}
