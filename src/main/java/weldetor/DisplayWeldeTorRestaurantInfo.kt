package weldetor

import androidx.compose.runtime.Immutable

/**
 * Only logoUrl and menuId are nullable; id, name and seoName are required.
 */
@Immutable
public data class DisplayWeldeTorRestaurantInfo(
    public val id: String,
    public val name: String,
    public val seoName: String,
    public val logoUrl: String?,
    public val isOpen: Boolean = false,
    public val menuId: String? = null,
)
