/*
 * Fills an ExtendedProductView for a MenuListItem.DealVariation, with the same overall shape as
 * the modifier binder plus a dish image step. bind wires the click, delete and icon-action
 * callbacks, picks an image source, and branches on maxChoices for the selection state. It then
 * sets the description, price and quantity, the offline and error states, initial product info and
 * the more-info row. Image choice depends on a country configuration flag read on every bind and
 * on two flags the caller supplies.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem
import app.config2.BooleanCountryConfig
import currency.CurrencyFormatter
import kotlin.math.abs

class DishItemBinder(
        private val moneyFormatter: CurrencyFormatter,
        private val initialProductInfoBinder: InitialProductInfoPresenter,
        private val moreInfoBinder: MoreInfoBinder,
        private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
    private val getIconsToActions: IconsToActionsMapper
) {
    fun bind(
            data: MenuListItem.DealVariation,
            view: ExtendedProductView,
            displayDishImage: Boolean,
            isImagesDynamicAspectRatioFeatureEnabled: Boolean,
            deleteClickListener: (MenuListItem) -> Unit,
            clickListener: (MenuListItem) -> Unit,
            moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        view.setClickListener(data, clickListener)
        view.setDeleteListener(data, deleteClickListener)
        view.setIconsToActions(
                data.name,
            getIconsToActions.mapIconsToActions(
                        data = data,
                minPurchaseAge = data.minPurchaseAge,
                moreInfoClickListener = { invokeClickListener(moreInfoClickListener, data) }
                )
        )
        // The image is bound before the selection state and regardless of maxChoices.
        bindDishImage(view, data, displayDishImage, isImagesDynamicAspectRatioFeatureEnabled)
        if (data.maxChoices == 1) {
            bindMultiSelect(data, view)
        } else {
            bindGroupState(data, view)
        }

        if (data.description.isBlank()) {
            view.onHideAction()
        } else {
            view.setDescription(data.description)
        }

        if (data.price == 0.0) {
            view.onAddAction()
        } else {
            showPrice(data.price, view)
            showQuantity(data.quantity, view)
        }

        // Unlike the modifier binder, offline is checked after price, so an offline item still
        // gets its price and quantity calls and then onDeleteAction.
        if (data.isOffline) {
            view.onDeleteAction()
        }


        if (data.showErrorPrompt) {
            view.onEditAction()
        } else {
            view.onBackAction()
        }

        initialProductInfoBinder.bindInitialProductInfo(data.caloriesAndServings, data.initialProductInformation, view)

        moreInfoBinder.bindMoreInfo(view, true, data, moreInfoClickListener)
    }

    /**
     * Source preference is a Cloudinaryv2 image first, then Cloudinary, and otherwise
     * onPlayAction, taking the first matching entry in images. When displayDishImage is false, the
     * method goes straight to onPlayAction.
     */
    private fun bindDishImage(
        view: ExtendedProductView,
        data: MenuListItem.DealVariation,
        displayDishImage: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) {
        // This is read once per bind but only consulted for a Cloudinaryv2 image when the dynamic
        // aspect ratio flag is off: true calls showThumbUrl and false calls showImageUrl.
        val returnSquareImageInCloudinaryV2 = dishImageAspectRatioConfiguration.get()

        if (displayDishImage) {
            // Source matching is exact and case-sensitive, so "Cloudinaryv2" and "Cloudinary"
            // never match each other.
            val cloudinaryV2Image = data.images.find { it.source == "Cloudinaryv2" }
            if (cloudinaryV2Image != null) {
                // The dynamic aspect ratio flag takes precedence over the configuration value and
                // sends the path to showUrlTemplate.
                if (isImagesDynamicAspectRatioFeatureEnabled) {
                    view.showUrlTemplate(cloudinaryV2Image.path)
                } else {
                    if (returnSquareImageInCloudinaryV2) view.showThumbUrl(cloudinaryV2Image.path)
                    else view.showImageUrl(cloudinaryV2Image.path)
                }
            } else {
                val cloudinaryImage = data.images.find { it.source == "Cloudinary" }
                if (cloudinaryImage != null) {
                    // Only this source passes restaurantId along with the path.
                    view.onDishSelected(cloudinaryImage.path, data.restaurantId)
                } else {
                    view.onPlayAction()
                }
            }
        } else view.onPlayAction()
    }

    private fun bindGroupState(data: MenuListItem.DealVariation, view: ExtendedProductView) {
        view.onUnitAction()
        bindQuantity(data, view)
    }

    private fun bindGroupMax(isGroupMaxReached: Boolean, view: ExtendedProductView) {
        view.onAltAction()
        if (isGroupMaxReached) {
            view.onExtraAction()
            view.onLoadAction()
        } else {
            view.onQueryAction()
            view.onKeyAction()
        }
    }

    /**
     * Fullness here uses isMultiSelectGroupMaxReached. Example: with maxChoices 4 and the flag
     * false, quantity 2 gives setQuantity(2) and quantity 4 gives setCount(4).
     */
    private fun bindQuantity(data: MenuListItem.DealVariation, view: ExtendedProductView) {
        view.onExtraAction()
        view.onQueryAction()
        if (data.quantity == 0) {
            bindGroupMax(data.isMultiSelectGroupMaxReached, view)
        } else {
            val isFullSelection = data.isMultiSelectGroupMaxReached || data.quantity == data.maxChoices
            if (isFullSelection) {
                view.setCount(data.quantity)
            } else {
                view.setQuantity(data.quantity)
            }
        }
    }

    /**
     * On the maxChoices 1 path, a positive quantity calls onInfoAction, and otherwise the
     * group-max flag picks onFirstAction or onJumpAction. The three trailing calls always follow.
     */
    private fun bindMultiSelect(data: MenuListItem.DealVariation, view: ExtendedProductView) {
        if (data.quantity > 0) {
            view.onInfoAction()
        } else {
            bindMultiSelectMax(data.isMultiSelectGroupMaxReached, view)
        }
        view.onExtraAction()
        view.onQueryAction()
        view.onAltAction()
    }

    private fun bindMultiSelectMax(isMultiSelectMaxReached: Boolean, view: ExtendedProductView) {
        if (isMultiSelectMaxReached) {
            view.onFirstAction()
        } else {
            view.onJumpAction()
        }
    }

    /**
     * Zero and negative quantities both call onNoneAction.
     */
    private fun showQuantity(quantity: Int, view: ExtendedProductView) {
        if (quantity > 0) {
            view.onQuitAction()
        } else {
            view.onNoneAction()
        }
    }

    /**
     * Only non-zero prices reach this method. Negative prices are shown by absolute value via
     * setPrice, so -2.0 is formatted as 2.0.
     */
    private fun showPrice(price: Double, view: ExtendedProductView) {
        if (price > 0) {
            view.setOriginalPrice(moneyFormatter.format(price))
        } else {
            view.setPrice(moneyFormatter.format(abs(price)))
        }
    }

    /**
     * Binds this DealVariation into the no-argument action that is handed to the icons mapper.
     */
    private fun invokeClickListener(listener: (MenuListItem) -> Unit, item: MenuListItem.DealVariation) {
        listener.invoke(item)
    }
}
