/*
 * A single shared divider entry whose fresh Any() key equals no other key.
 */
package textcontextmenu

internal object ContextMenuDivider : ContextMenuEntry(Any())
