/*
 * Names the two rating presentations, Legacy and Prominent, that a completed order carries.
 */
package app.prileno.buttons

sealed interface RatingDisplayStyle {
    data object Legacy: RatingDisplayStyle
    data object Prominent: RatingDisplayStyle
}
