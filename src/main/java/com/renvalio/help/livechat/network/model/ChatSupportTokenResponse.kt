/*
 * Serializable body holding the chat support token from the token endpoint.
 */
package com.renvalio.help.livechat.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatSupportTokenResponse(val token: String)
