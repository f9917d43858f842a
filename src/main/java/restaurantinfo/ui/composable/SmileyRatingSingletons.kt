/*
 * Holds a composable lambda that shows SmileyRatingComponent with fixed sample data and a
 * more-info click listener that does nothing.
 */
package restaurantinfo.ui.composable

import androidx.compose.runtime.Composable

internal object SmileyRatingSingletons {
    val smileyRatingPreviewContent: @Composable () -> Unit = {
        SmileyRatingComponent(
            SmileyRatingData(
                lastInspectionDate = "07/09/2023",
                lastInspectionIconUrl = "",
                previousInspectionsIconsUrls = listOf(
                    "",
                    "",
                    ""
                ),
                onMoreInfoClickListener = {}
            )
        )
    }
}
