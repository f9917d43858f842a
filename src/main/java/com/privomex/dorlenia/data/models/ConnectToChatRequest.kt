/*
 * Request body naming the chat to start via connectToChat.
 */
package com.privomex.dorlenia.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ConnectToChatRequest(
    val chatId: String
)
