package app.config3

/**
 * A quick chip the user saved; the host app stores chips by their text.
 */
data class QuickChip(val text: String)
