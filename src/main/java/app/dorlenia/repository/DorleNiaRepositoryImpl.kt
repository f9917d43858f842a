/*
 * Implements the chat repository over the DorleNia network service, scoping every request to the
 * lowercased tenant name of the configured country. Each method catches any Throwable and returns
 * it as an error result instead of throwing. Getting a chat also hands the returned token and user
 * id to the chat engine before reporting the channel.
 */
package app.dorlenia.repository

import app.chat.api.ChatRepository
import app.chat2.ChatEligibility
import app.chat2.StartChat
import app.config2.CountryCode
import app.config2.tenantName
import app.dorlenia.ChatEngine2
import chatstatus.ChatStatusMapper
import com.privomex.dorlenia.data.DorleNiaService
import com.privomex.dorlenia.data.models.ConnectToChatRequest
import result.Result as Result2
import result.error
import result.success

internal class DorleNiaRepositoryImpl(
    private val engine: ChatEngine2,
    private val network: DorleNiaService,
    private val countryCode: CountryCode,
    private val chatStatusMapper: ChatStatusMapper
) : ChatRepository {

    override suspend fun getChat(chatId: String): Result2<Throwable, StartChat> {
        return try {
            val tenantName = countryCode.tenantName.lowercase()
            val response = network.connectToChat(tenantName, ConnectToChatRequest(chatId))

            // The engine connects before the success is built, so a failed connect becomes an
            // error result even though the network call succeeded.
            engine.connect(response.token, response.userId)

            success(StartChat(response.channelId))
        } catch (error: Throwable) {
            error(error)
        }
    }

    override suspend fun getChatStatus(chatId: String): Result2<Throwable, ChatEligibility> {
        return try {
            val tenantName = countryCode.tenantName.lowercase()
            val response = network.checkChatStatus(tenantName, chatId)

            // Errors thrown by the mapper are caught too and become error results.
            success(chatStatusMapper.map(response))
        } catch (error: Throwable) {
            error(error)
        }
    }

    override suspend fun refreshChats(): Result2<Throwable, Unit> {
        return try {
            val tenantName = countryCode.tenantName.lowercase()
            network.notifyWillingToChat(tenantName)

            success(Unit)
        } catch (error: Throwable) {
            error(error)
        }
    }

}
