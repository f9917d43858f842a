/*
 * Suspending chat operations, each returning a Result2 of either a Throwable or the requested
 * value.
 */
package app.chat.api

import app.chat2.ChatEligibility
import app.chat2.StartChat
import result.Result as Result2

interface ChatRepository {
    suspend fun getChat(chatId: String): Result2<Throwable, StartChat>

    suspend fun refreshChats(): Result2<Throwable, Unit>

    suspend fun getChatStatus(chatId: String): Result2<Throwable, ChatEligibility>
}
