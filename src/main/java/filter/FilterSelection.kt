/*
 * Closed selection state for a filter: Selected, or Unselected carrying a filter count that may be
 * null.
 */
package filter

import androidx.compose.runtime.Immutable

@Immutable
sealed interface FilterSelection {
    @Immutable
    data object Selected : FilterSelection

    @Immutable
    data class Unselected(val filterCount: Int?) : FilterSelection
}
