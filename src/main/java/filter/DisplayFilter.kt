/*
 * Compose-stable value describing one filter to display: id, label, image name and selection.
 */
package filter

import androidx.compose.runtime.Immutable

@Immutable
data class DisplayFilter(
    val id: FilterId,
    val displayName: String,
    val imageName: String,
    val isSelected: FilterSelection,
)
