package app.search

/**
 * The assistant screen, opened from the restaurant list.
 */
data object OtherAssistantChatScreen : BackNavigation
