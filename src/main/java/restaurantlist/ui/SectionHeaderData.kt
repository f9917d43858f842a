package restaurantlist.ui

import androidx.compose.runtime.Immutable

/**
 * Data class for section header message with optional clickable part
 */
@Immutable
data class SectionHeaderData(
    val message: String,
    val messageClickablePart: String?,
    val showOmnibusIcon: Boolean
)
