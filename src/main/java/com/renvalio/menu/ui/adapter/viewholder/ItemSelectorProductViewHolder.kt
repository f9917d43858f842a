/*
 * Binds one product row of the item selector. Its presenter drives it through setters and many
 * `on...Action` hooks, each toggling visibility, text or styling on views looked up once at
 * construction. Dish images share `dishImageView` and `dishImageShimmer`. Each loader tags the
 * image view, shows and starts the shimmer, and its callback stops or hides it. The two 324x243
 * loaders restore the ratio and scale type captured at construction, while `showThumbUrl` switches
 * to 1:1 center-crop. Because rows are recycled, state set by one hook stays until its opposite
 * hook runs (for example `onEditAction`/`onBackAction`).
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.imageview.ShapeableImageView
import com.facebook.shimmer.ShimmerFrameLayout
import com.renvalio.menu.ui.composable.ComposeTextWithIconsAtEnd
import com.renvalio.menu.ui.widget.ComposeCheckbox
import com.renvalio.menu.ui.widget.IconModel
import app.resources.ColorTokens
import app.basket.display.MenuListItem
import app.analytics5.IconRenderer
import app.media.ImageLoader2
import app.image.DimensionFixed
import app.menu.itemselector2.ExtendedProductView
import app.menu.itemselector2.InitialProductInfoView
import app.resources4.StringResources2 as StringResources
import app.resources4.ViewIds
import menu.setUpMoreInfo

class ItemSelectorProductViewHolder(
    itemView: View,
    private val initialProductInfoViewHolder: InitialProductInfoViewHolder,
    private val iconographyFormatFactory: IconRenderer,
    private val imageLoader: ImageLoader2,
) : BaseViewHolder(itemView), ExtendedProductView, InitialProductInfoView {

    private val singleSelectionCheckbox: ComposeCheckbox = itemView.findViewById(ViewIds.singleSelection)
    private val itemText: ComposeTextWithIconsAtEnd = itemView.findViewById(ViewIds.item)
    private val dishImageView: ShapeableImageView = itemView.findViewById(ViewIds.dishImageView)
    private val dishImageShimmer: ShimmerFrameLayout = itemView.findViewById(ViewIds.dishImageShimmer)
    /**
     * Captured before any loader changes it, so `restoreDefaultDishLayout` can put it back.
     */
    private val defaultDishScaleType: ImageView.ScaleType = dishImageView.scaleType
    /**
     * Null if the shimmer's params are not ConstraintLayout params. Restoring then leaves the
     * ratio untouched.
     */
    private val defaultDishRatio: String? =
        (dishImageShimmer.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio
    private val descriptionView: TextView = itemView.findViewById(ViewIds.description)

    private val plusIcon: View = itemView.findViewById(ViewIds.plusIcon)

    private val plusIconDisabled: ImageView = itemView.findViewById(ViewIds.plusIconDisabled)
    private val divider: View = itemView.findViewById(ViewIds.divider)
    private val errorDivider: View = itemView.findViewById(ViewIds.errorDivider)
    private val quantityStepper: ConstraintLayout = itemView.findViewById(ViewIds.quantityStepper)
    private val quantityValueStepper: TextView = itemView.findViewById(ViewIds.quantityValueStepper)
    private val plusIconStepperContainer: FrameLayout = itemView.findViewById(ViewIds.plusIconStepperContainer)
    private val plusIconStepper: ImageView = itemView.findViewById(ViewIds.plusIconStepper)
    private val plusIconDisabledStepper: ImageView = itemView.findViewById(ViewIds.plusIconDisabledStepper)
    private val minusIconStepper: FrameLayout = itemView.findViewById(ViewIds.minusIconStepper)

    private val moreInfoContainer: View = itemView.findViewById(ViewIds.moreInfoContainer)
    private val moreInfoText: TextView = itemView.findViewById(ViewIds.moreInfo)
    private val moreInfoIcon: ImageView = itemView.findViewById(ViewIds.moreInfoIcon)
    private val priceView: TextView = itemView.findViewById(ViewIds.price)

    override fun showInitialProductInfo(initialProductInfo: String) {
        // Delegates to the injected holder, which owns the initial-info views.
        initialProductInfoViewHolder.showInitialProductInfo(initialProductInfo)
    }

    override fun hideInitialProductInfo() {
        initialProductInfoViewHolder.hideInitialProductInfo()
    }

    override fun setClickListener(item: MenuListItem, clickListener: (item: MenuListItem) -> Unit) {
        // The lambda captures `item` at bind time, and binding again replaces the listener.
        itemView.setOnClickListener { clickListener(item) }
    }

    override fun setDeleteListener(item: MenuListItem, deleteClickListener: (item: MenuListItem) -> Unit) {
        minusIconStepper.setOnClickListener { deleteClickListener(item) }
    }

    override fun setPrice(price: String) {
        priceView.setPriceMinus(price)
    }

    override fun setOriginalPrice(price: String) {
        priceView.setPricePlus(price)
    }

    override fun setDescription(description: String) {
        // Description is made visible here and hidden only by `onHideAction`.
        descriptionView.setText(description)
        descriptionView.visibility = VISIBLE
    }

    override fun showImageUrl(urlTemplate: String) {
        // The tag records which template this row last asked for.
        dishImageView.tag = urlTemplate
        dishImageShimmer.visibility = VISIBLE
        dishImageShimmer.startShimmer()
        // Undoes any 1:1 center-crop left by `showThumbUrl` on a recycled row before the 324x243
        // load.
        restoreDefaultDishLayout()
        val dimension = DimensionFixed(324, 243)

        imageLoader.loadDishImage(
            imageView = dishImageView,
            urlTemplate = urlTemplate,
            dimensions = dimension,
            roundedCorners = false,
            callback = ::onDishImageLoadStateFill,
        )
    }

    /**
     * Loads a 243x243 thumbnail by width, then forces CENTER_CROP and a 1:1 ratio. The hard cast
     * throws ClassCastException if the shimmer's params are not ConstraintLayout params.
     */
    override fun showThumbUrl(urlTemplate: String) {
        dishImageView.tag = urlTemplate
        dishImageShimmer.visibility = VISIBLE
        dishImageShimmer.startShimmer()
        val dimension = DimensionFixed(243, 243)
        imageLoader.loadDishImageByWidth(
            imageView = dishImageView,
            urlTemplate = urlTemplate,
            dimensions = dimension,
            roundedCorners = false,
            callback = ::onDishImageLoadStateNoCrop,
        )

        dishImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val layoutParams = dishImageShimmer.layoutParams as ConstraintLayout.LayoutParams
        // The 4:3 loaders restore the layout's own ratio and scale type.
        layoutParams.dimensionRatio = "1:1"
    }

    /**
     * Requests a 243x243 image but does not touch ratio or scale type, so it keeps whatever the
     * previous loader left.
     */
    override fun showUrlTemplate(urlTemplate: String) {
        dishImageView.tag = urlTemplate
        dishImageShimmer.visibility = VISIBLE
        dishImageShimmer.startShimmer()
        val dimension = DimensionFixed(243, 243)
        imageLoader.loadDishImage(
            imageView = dishImageView,
            urlTemplate = urlTemplate,
            dimensions = dimension,
            roundedCorners = false,
            callback = ::onDishImageLoadStateSquare,
        )
    }

    /**
     * Loads by restaurant id and dish id rather than a URL template, and tags the view with the
     * dish id.
     */
    override fun onDishSelected(dishId: String, restaurantId: String) {
        dishImageView.tag = dishId
        dishImageShimmer.visibility = VISIBLE
        dishImageShimmer.startShimmer()
        restoreDefaultDishLayout()
        val dimension = DimensionFixed(324, 243)
        imageLoader.loadDishImage(
            imageView = dishImageView,
            restaurantId = restaurantId,
            dishSeoName = dishId,
            dimensions = dimension,
            roundedCorners = false,
            callback = ::onDishImageLoadState,
        )
    }

    /**
     * Shows the stepper with the enabled plus icon; `setCount` shows the same count with the
     * disabled one.
     */
    override fun setQuantity(quantity: Int) {
        showQuantity(quantity)
        plusIconStepper.visibility = VISIBLE
        plusIconDisabledStepper.visibility = GONE
    }

    override fun clearSelector() {
        // Shows the more-info container with its text and hides the icon; `hideSelector` hides the
        // whole container again.
        moreInfoContainer.visibility = VISIBLE
        moreInfoText.isVisible = true
        moreInfoText.setUpMoreInfo()
        moreInfoIcon.isVisible = false
    }

    override fun showSelector(
        displayItemSelector: MenuListItem,
        clickListener: (displayItemSelector: MenuListItem) -> Unit,
    ) {
        // Only wires the click; whether the container is visible is decided by `clearSelector` and
        // `hideSelector`.
        moreInfoContainer.setOnClickListener { clickListener(displayItemSelector) }
    }

    override fun hideSelector() {
        moreInfoContainer.visibility = GONE
    }

    override fun setCount(quantity: Int) {
        showQuantity(quantity)
        plusIconStepper.visibility = GONE
        plusIconDisabledStepper.visibility = VISIBLE
    }

    // A failed load hides the shimmer, a successful one only stops it.
    private fun onDishImageLoadState(success: Boolean) =
        if (!success) {
            dishImageShimmer.hideShimmer()
        } else {
            dishImageShimmer.stopShimmer()
        }

    private fun onDishImageLoadStateFill(success: Boolean) =
        if (!success) {
            dishImageShimmer.hideShimmer()
        } else {
            dishImageShimmer.stopShimmer()
        }

    private fun onDishImageLoadStateNoCrop(success: Boolean) =
        if (!success) {
            dishImageShimmer.hideShimmer()
        } else {
            dishImageShimmer.stopShimmer()
        }

    private fun onDishImageLoadStateSquare(success: Boolean) =
        if (!success) {
            dishImageShimmer.hideShimmer()
        } else {
            dishImageShimmer.stopShimmer()
        }

    override fun setIconsToActions(
        name: String,
        iconsToActions: List<Pair<IconModel, (() -> Unit)?>>,
    ) {
        // Null actions become a no-op lambda, so every icon gets a non-null action and keeps its
        // position in the list.
        itemText.setTextWithIcons(name, iconsToActions.map { it.first to (it.second ?: {}) })
    }

    override fun onQuitAction() {
        // Resets the price to bold positive-colour text without strike-through. `onNoneAction`
        // does the same reset in regular weight and primary colour.
        priceView.clearStrikeThrough()
        priceView.applyFont(FontWeightStyle.BOLD)
        priceView.setTextColorAttr(ColorTokens.jetColorSupportPositive)
    }

    override fun onFirstAction() {
        // Unchecked and disabled. `onInfoAction` gives checked and enabled, `onJumpAction`
        // unchecked and enabled, and `onUnitAction` hides the box.
        singleSelectionCheckbox.isChecked = false
        singleSelectionCheckbox.isCheckboxEnabled = false
        singleSelectionCheckbox.visibility = VISIBLE
    }

    override fun onDeleteAction() {
        // Replaces the price text with the offline-unavailable string in regular primary-colour
        // style. `onAddAction` hides the price view.
        priceView.visibility = VISIBLE
        priceView.text = itemView.context.resources.getString(StringResources.item_offline_unavailable)
        priceView.applyFont(FontWeightStyle.REGULAR)
        priceView.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    override fun onNoneAction() {
        priceView.clearStrikeThrough()
        priceView.applyFont(FontWeightStyle.REGULAR)
        priceView.setTextColorAttr(android.R.attr.textColorPrimary)
    }

    override fun onEditAction() {
        // Swaps the normal divider for the error divider; `onBackAction` swaps them back.
        errorDivider.visibility = VISIBLE
        divider.visibility = GONE
    }

    override fun onAltAction() {
        quantityStepper.visibility = GONE
    }

    override fun onHideAction() {
        descriptionView.visibility = GONE
    }

    override fun onInfoAction() {
        singleSelectionCheckbox.isChecked = true
        singleSelectionCheckbox.isCheckboxEnabled = true
        singleSelectionCheckbox.visibility = VISIBLE
    }

    override fun onAddAction() {
        priceView.visibility = GONE
    }

    override fun onBackAction() {
        errorDivider.visibility = GONE
        divider.visibility = VISIBLE
    }

    override fun onJumpAction() {
        singleSelectionCheckbox.isChecked = false
        singleSelectionCheckbox.isCheckboxEnabled = true
        singleSelectionCheckbox.visibility = VISIBLE
    }

    override fun onLoadAction() {
        // Shows the disabled plus icon; `onQueryAction` hides it.
        plusIconDisabled.visibility = VISIBLE
    }

    override fun onQueryAction() {
        plusIconDisabled.visibility = GONE
    }

    override fun onUnitAction() {
        singleSelectionCheckbox.visibility = GONE
    }

    override fun onPlayAction() {
        // Clears the tag and hides the shimmer without loading an image.
        dishImageView.tag = null
        dishImageShimmer.visibility = GONE
    }

    override fun onExtraAction() {
        // Alpha 0 hides the plus icon visually, but it still takes its layout space and still
        // receives touches; `onKeyAction` shows it at half opacity.
        plusIcon.alpha = 0f
    }

    override fun onKeyAction() {
        plusIcon.alpha = 0.5f
    }

    /**
     * Puts back the scale type and ratio captured at construction. Reassigning `layoutParams`
     * requests a new layout so the ratio takes effect.
     */
    private fun restoreDefaultDishLayout() {
        dishImageView.scaleType = defaultDishScaleType
        (dishImageShimmer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = defaultDishRatio
            dishImageShimmer.layoutParams = it
        }
    }

    /**
     * Shows the count and the plus container; callers choose which plus icon is visible.
     */
    private fun showQuantity(quantity: Int) {
        quantityValueStepper.text = quantity.toString()
        quantityStepper.visibility = VISIBLE
        plusIconStepperContainer.visibility = VISIBLE
    }
}
