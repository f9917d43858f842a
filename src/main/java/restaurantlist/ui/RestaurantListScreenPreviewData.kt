package restaurantlist.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * What a preview of the restaurant list screen's layout is drawn from: the screen's switches and
 * the results it shows.
 */
class RestaurantListScreenPreviewData(
    val uiModel: SearchScreenPartnersUiModel,
    val serpResult: ImmutableSerpResult?,
)

/**
 * Supplies no preview data, so the layout's preview is drawn for no case.
 */
class RestaurantListScreenPreviewDataProvider : PreviewParameterProvider<RestaurantListScreenPreviewData> {
    override val values: Sequence<RestaurantListScreenPreviewData> = emptySequence()
}
