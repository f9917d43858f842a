package app.display2

/** The title of a later list on the restaurant list. */
data class DisplayTitle(val title: String) : DisplayItem
