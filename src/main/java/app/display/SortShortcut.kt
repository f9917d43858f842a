/*
 * Shortcut carrying one sort type; only code in the same module can construct it.
 */
package app.display

import androidx.compose.runtime.Immutable
import search.query.SearchSort

@Immutable
data class SortShortcut internal constructor(
  val sortingType: SearchSort,
) : ShortcutBase()
