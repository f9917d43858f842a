package app.model2

/** Id of a search conversation, read from the x-je-conversation response header. */
data class ConversationId(val value: String)
