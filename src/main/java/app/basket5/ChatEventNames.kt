/*
 * Holds the two chat event names together in one string array.
 */
package app.basket5

object ChatEventNames {
    val eventNames = arrayOf("ChatStatusUpdated", "CustomerChatMessageReceived")
}
