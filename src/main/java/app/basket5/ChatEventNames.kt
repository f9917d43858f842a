package app.basket5

/**
 * Exact event name strings; an Array is mutable, so any caller can change entries.
 */
val eventNames = arrayOf("ChatStatusUpdated", "CustomerChatMessageReceived")
