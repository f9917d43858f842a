package app.impression

/**
 * A search screen view, by its screen path such as "/serp".
 */
data class ScreenViewEvent2(val module: String)
