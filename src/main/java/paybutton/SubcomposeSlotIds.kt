package paybutton

/**
 * Slot keys for the two subcompositions of MinWidthAlternateAnimatedContent.
 */
internal enum class SubcomposeSlotIds { MainContent, Alternate }
