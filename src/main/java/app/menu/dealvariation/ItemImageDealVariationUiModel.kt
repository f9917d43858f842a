/*
 * Holds the immutable display state for one selectable item in a grouped choice: identifiers,
 * text, an optional price, minimum and maximum choice counts, quantity, selection and error flags,
 * image and label data, and two click callbacks.
 */
package app.menu.dealvariation

import app.basket.display.CaloriesAndServings
import app.linkify.UiText
import app.menu.ImageSource
import app.menu.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels
import menu.ui.productitem.ItemProductUiModel

/**
 * As a data class, its equals, hashCode and copy use every constructor property, including both
 * function-typed callbacks, which compare by reference; two models with identical data but
 * separately created lambdas are therefore unequal.
 */
data class ItemImageDealVariationUiModel(
    val id: String,
    val dealGroupId: String,
    val name: String,
    val description: String,
    val price: UiText?,
    val minChoices: Int,
    val maxChoices: Int,
    val quantity: Int,
    val isAutoSelected: Boolean,
    val isOffline: Boolean,
    val isSingleSelectionGroup: Boolean,
    val isMultiSelectGroupMaxReached: Boolean,
    val showErrorPrompt: Boolean,
    val caloriesAndServings: CaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val images: List<ImageSource>,
    val hasDishImage: Boolean,
    val stableId: Long,
    val aspectRatio: Float,
    val imageInfo: ItemProductUiModel.ImageInfo,
    val imageInfoAutoAspectRatio: ItemProductUiModel.ImageInfoAutoAspectRatio,
    val showImageWithAutoAspectRatio: Boolean,
    val initialProductInfo: List<UiText>,
    val showNameWithInfoIcon: Boolean,
    val imageContentDescription: String,
    val labels: List<Labels.LabelType>,
    val showImageUnavailableOverlay: Boolean,
    val showAlcoholIconInTitle: Boolean,
    val onItemClick: () -> Unit,
    val moreInfoClickListener: () -> Unit
)
