/*
 * Holds the ordered entries of a text context menu.
 */
package textcontextmenu

import androidx.compose.ui.util.fastJoinToString

class TextContextMenuData internal constructor(
    val components: List<ContextMenuEntry>,
) {
    /**
     * Prints each entry on its own tab-indented line between brackets.
     */
    override fun toString(): String {
        return "TextContextMenuData(components=${
            components.fastJoinToString(
                separator = "\n\t",
                prefix = "[\n\t",
                postfix = "\n]",
            )
        })"
    }

    companion object {
        /**
         * One shared empty instance, returned by the empty getter so callers needing no entries
         * avoid a new allocation.
         */
        private val EMPTY = TextContextMenuData(components = emptyList())

        val empty: TextContextMenuData
            get() = EMPTY
    }
}
