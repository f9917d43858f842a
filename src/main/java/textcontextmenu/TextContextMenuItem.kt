/*
 * A clickable menu entry with a label, an integer icon value and a click handler that receives a
 * ClientDto.
 */
package textcontextmenu

internal class TextContextMenuItem(
    key: Any,
    val label: String,
    val leadingIcon: Int,
    val onClick: (ClientDto) -> Unit,
) : ContextMenuEntry(key) {
    override fun toString(): String {
        return "TextContextMenuItem(key=$key, label=\"$label\", leadingIcon=$leadingIcon)"
    }
}
