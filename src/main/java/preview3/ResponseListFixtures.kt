package preview3

import app.linkify.UiText
import model.ProductCustomizationUiModel

/**
 * Preview data for ResponseListPreviewProvider: a short list of customization cards, one selected
 * and one with unavailable details, so the preview shows each state of the card.
 */
fun standardRecommendationsFixture(): List<ProductCustomizationUiModel> = listOf(
    ProductCustomizationUiModel(
        title = UiText.fromString("Customization 1"),
        details = "Details of the first customization",
        unavailableDetails = "",
        isSelected = true,
    ),
    ProductCustomizationUiModel(
        title = UiText.fromString("Customization 2"),
        details = "Details of the second customization",
        unavailableDetails = "",
        isSelected = false,
    ),
    ProductCustomizationUiModel(
        title = UiText.fromString("Customization 3"),
        details = "Details of the third customization",
        unavailableDetails = "One item",
        isSelected = false,
    ),
)
