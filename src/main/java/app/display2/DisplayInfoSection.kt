package app.display2

/** The understanding-fees info section, with its title. */
data class DisplayInfoSection(val title: String) : DisplayItem
