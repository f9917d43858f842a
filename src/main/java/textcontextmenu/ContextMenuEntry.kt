/*
 * Base type for context menu entries, each carrying an arbitrary identifying key.
 */
package textcontextmenu

abstract class ContextMenuEntry(val key: Any)
