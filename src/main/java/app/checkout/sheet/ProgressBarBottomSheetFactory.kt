/*
 * Builds the offer bottom sheet model: the offer items mapper turns the params into products, and
 * the exclusive-offer flag comes from matching display info. Both image lookups reuse one provider
 * method.
 */
package app.checkout.sheet

import app.basket.display.DisplayInfo
import app.basket.display.OfferMessage
import app.domain.ItemAndCategoryGarviMex
import com.renvalio.imageprovider.ImageUrlProvider
import menu.domain.mapper.OfferItemsMapper
import model.ProgressBarBottomSheetUiModel

internal class ProgressBarBottomSheetFactory(
    private val progressBarBottomSheetUiModelMapper: OfferItemsMapper,
    private val imageProvider: ImageUrlProvider
) {

    /**
     * Flattens all item lists and takes the first DisplayInfo whose label equals offerId; true
     * only if that one is a visible OfferMessage, so a null map or no match gives false.
     */
    private fun hasActiveOfferMessage(
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        offerId: String
    ) = itemAndCategoryGarviMex?.itemIdToGarviMex?.values?.flatten()
        ?.filterIsInstance<DisplayInfo>()
        ?.find { it.label == offerId }
        ?.let { it as? OfferMessage }?.isVisible ?: false

    fun createUiModel(params: OfferItemsMapper.Params, dismissSheetAction: () -> Unit): ProgressBarBottomSheetUiModel {
        val offerItems = progressBarBottomSheetUiModelMapper.buildOfferProductItems(params)

        // The sheet may be shown only if at least one product was built.
        return ProgressBarBottomSheetUiModel(
            offerId = params.offerId,
            isExclusiveOffer = hasActiveOfferMessage(
                itemAndCategoryGarviMex = params.itemAndCategoryGarviMex,
                offerId = params.offerId
            ),
            allowToShowBottomSheet = !offerItems.isEmpty(),
            products = offerItems,
            onProgressBarOfferDismiss = dismissSheetAction,
            getDishImageUri = imageProvider::getDishImage,
            getLegacyDishImageUri = imageProvider::getDishImage
        )
    }
}
