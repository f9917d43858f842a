/*
 * Bundles what an offer's bottom sheet needs: an offer id, products, a dismiss callback and
 * suspend image-URI lookups, with defaults that leave it hidden and empty.
 */
package model

import com.renvalio.imageprovider.DishImageRequest
import menu.ui.productitem.ItemProductUiModel

data class ProgressBarBottomSheetUiModel(
    val offerId: String,
    val title: String = "",
    val isExclusiveOffer: Boolean,
    val allowToShowBottomSheet: Boolean = false,
    val showBottomSheet: Boolean = false,
    val products: List<ItemProductUiModel> = emptyList(),
    val onProgressBarOfferDismiss: () -> Unit = {},
    val getDishImageUri: suspend (DishImageRequest) -> String = { "" },
    val getLegacyDishImageUri: suspend (DishImageRequest) -> String = { "" }
)
