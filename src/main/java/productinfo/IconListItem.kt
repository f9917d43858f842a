/*
 * Pairs a list item's text with an Int icon value.
 */
package productinfo

data class IconListItem(
    val text: String,
    val icon: Int,
)
