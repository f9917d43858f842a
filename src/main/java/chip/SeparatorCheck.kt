/*
 * Tests for the divider by equality, so a null entry counts as not a separator.
 */
package chip

import textcontextmenu.ContextMenuDivider
import textcontextmenu.ContextMenuEntry

fun ContextMenuEntry?.isSeparator(): Boolean {
    return this == ContextMenuDivider
}
