/*
 * Data class pairing a message with a nullable clickable part.
 */
package restaurantlist.ui

data class SectionHeaderMessage(val message: CharSequence, val messageClickablePart: CharSequence?)
