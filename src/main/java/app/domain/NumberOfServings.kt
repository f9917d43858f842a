package app.domain

/**
 * Number of servings of a variation or modifier as the display string the menu API sends; empty
 * when the menu has none.
 */
data class NumberOfServings(val servingsDisplay: String)
