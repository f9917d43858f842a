/*
 * Pairs a category id with an EntryPoint origin; data class equality compares both.
 */
package app.basket.display

data class SelectedCategory(
    val id: String,
    val origin: EntryPoint
)
