package app.domain

/**
 * Energy content of a variation or modifier as the display string the menu API sends; empty when
 * the menu has none.
 */
data class NutritionalInfo(val energyDisplay: String)
