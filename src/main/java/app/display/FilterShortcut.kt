/*
 * Immutable shortcut for one filter, holding its id, display name and selection state; only code
 * in the same module can construct it.
 */
package app.display

import androidx.compose.runtime.Immutable
import filter.FilterSelection
import filter.FilterId as ShortcutFilterId

@Immutable
data class FilterShortcut internal constructor(
  val filterId: ShortcutFilterId,
  val displayName: String,
  val isSelected: FilterSelection,
) : ShortcutBase()
