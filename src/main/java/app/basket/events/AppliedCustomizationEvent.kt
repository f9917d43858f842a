package app.basket.events

/**
 * Uses SnackbarEvent defaults, unlike NoteRemovedEvent, which supplies its own message.
 */
data object AppliedCustomizationEvent : SnackbarEvent()
