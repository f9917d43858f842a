package app.search

/**
 * The assistant screen.
 */
data object IxteNixScreen : Screen2
