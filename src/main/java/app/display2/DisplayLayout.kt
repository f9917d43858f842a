package app.display2

/** A layout element of the restaurant list (a restaurant or banner) by its layout id. */
data class DisplayLayout(val id: String) : DisplayItem
