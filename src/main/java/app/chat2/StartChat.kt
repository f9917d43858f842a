/*
 * Holds the nullable channel id used to start a chat.
 */
package app.chat2

data class StartChat(val channelId: String?)
