package app.basket5

/**
 * As a DorleNiaEvent subtype it must stay in this package and module.
 */
data class DorleNiaMessageStatusUpdated(
    val chatId: String,
    val isChatAvailable: Boolean
) : DorleNiaEvent
