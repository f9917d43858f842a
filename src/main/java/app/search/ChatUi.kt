package app.search

/**
 * The landing screen of a landing vertical.
 */
data object ChatUi : Screen2
