package preview3

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.basket.display.CaloriesAndServings
import app.linkify.UiText
import app.menu.dealvariation.ItemImageDealVariationUiModel
import com.renvalio.menu.ui.widget.Labels
import menu.ui.productitem.ItemProductUiModel

/** Preview data for ItemPreviewProvider: an unselected vegan deal variation with a price and no image. */
fun itemWithDealUiModelFixture(): ItemImageDealVariationUiModel = ItemImageDealVariationUiModel(
    id = "1",
    dealGroupId = "deal",
    name = "Margherita",
    description = "Tomato and mozzarella",
    price = UiText.fromString("+1.00"),
    minChoices = 1,
    maxChoices = 1,
    quantity = 0,
    isAutoSelected = false,
    isOffline = false,
    isSingleSelectionGroup = true,
    isMultiSelectGroupMaxReached = false,
    showErrorPrompt = false,
    caloriesAndServings = CaloriesAndServings(),
    initialProductInformation = null,
    images = emptyList(),
    hasDishImage = false,
    stableId = 1L,
    aspectRatio = 4f / 3f,
    imageInfo = ItemProductUiModel.ImageInfo(DpSize(85.dp, 64.dp), null),
    imageInfoAutoAspectRatio = ItemProductUiModel.ImageInfoAutoAspectRatio(85, null),
    showImageWithAutoAspectRatio = false,
    initialProductInfo = emptyList(),
    showNameWithInfoIcon = true,
    imageContentDescription = "Margherita",
    labels = listOf(Labels.LabelType.Vegan),
    showImageUnavailableOverlay = false,
    showAlcoholIconInTitle = false,
    onItemClick = {},
    moreInfoClickListener = {},
)
