/*
 * Holds the values SmileyRatingComponent displays, plus its more-info tap callback.
 */
package restaurantinfo.ui.composable

data class SmileyRatingData(
    val lastInspectionDate: String?,
    val lastInspectionIconUrl: String,
    val previousInspectionsIconsUrls: List<String>?,
    val onMoreInfoClickListener: () -> Unit,
)
