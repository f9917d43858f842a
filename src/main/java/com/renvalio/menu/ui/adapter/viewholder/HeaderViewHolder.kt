/*
 * Implements ItemOfferView on top of BaseViewHolder. It looks up every child view of the row once,
 * at construction. Each override then shows or hides one view, sets a text, attaches a click
 * listener, changes padding, or starts a dish image load. Image loads go through ImageLoader2 at a
 * fixed requested size, and the Boolean callback of each load hides the image frame when it
 * reports false. The image view's tag holds the last URL template or SEO name that was requested,
 * and showLabels clears it. Each override acts only on the views its body references, so the row's
 * final state depends on which calls were made and in what order.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.renvalio.menu.ui.adapter.composable.AgeRestrictedItemItemSelectorWarning
import com.renvalio.menu.ui.widget.Labels
import app.basket.display.MenuListItem
import app.analytics5.IconRenderer
import app.image.DimensionFixed
import app.media.ImageLoader2
import app.menu.itemselector2.ItemOfferView
import menuresources.R
import menu.setUpMoreInfo
import brirotix.offers.ItemExclusiveOfferTag
import app.linkify.UiText
import com.renvalio.utilities.text.resolve
import app.theme.JetBridgeTheme
import app.text2.hideGone
import app.text2.setSpannedText
import app.text2.show2

/**
 * The imageLoader is used by the four image-setting overrides: setImageTemplate, openDishPage,
 * setHeroImage and setThumbnailImage.
 */
class HeaderViewHolder(
    private val imageLoader: ImageLoader2,
    itemView: View,
) : BaseViewHolder(itemView), ItemOfferView {

    /**
     * All lookups run once, here, so the overrides below only touch cached references and never
     * search the view tree again.
     */
    private val nameTextView = itemView.findViewById<TextView>(R.id.nameTextView)
    private val alcoholAgeBadge = itemView.findViewById<ImageView>(R.id.alcoholAgeBadge)
    private val priceTextView = itemView.findViewById<TextView>(R.id.priceTextView)
    private val priceBeforeDiscount =
        itemView.findViewById<TextView>(R.id.itemSelectorPriceBeforeDiscount)
    private val descriptionTextView = itemView.findViewById<TextView>(R.id.descriptionTextView)
    private val offerBadge = itemView.findViewById<TextView>(R.id.offerBadge)
    private val exclusiveOfferView = itemView.findViewById<ComposeView>(R.id.titleWithIconItemExclusiveOffer)
    private val labels = itemView.findViewById<Labels>(R.id.labels)
    private val dishImageFrameLayout = itemView.findViewById<FrameLayout>(R.id.dishImageFrameLayout)
    private val dishImageView = itemView.findViewById<ImageView>(R.id.dishImageView)
    private val divider = itemView.findViewById<View>(R.id.divider)
    private val initialProductInfoTextView = itemView.findViewById<TextView>(R.id.initialProductInfoTextView)
    /**
     * Two overrides change only the bottom padding of this layout: hidePrice sets grid_2 and
     * clearImages sets grid_24. Whichever runs last wins, and the left, top and right padding are
     * always kept.
     */
    private val headerTextLayout = itemView.findViewById<ConstraintLayout>(R.id.headerTextConstraintLayout)
    private val offerFootnoteText = itemView.findViewById<TextView>(R.id.offerFootnoteText)
    private val priceDescription = itemView.findViewById<View>(R.id.priceDescription)
    private val moreInfoContainer = itemView.findViewById<View>(R.id.moreInfoContainer)
    private val moreInfoText = itemView.findViewById<TextView>(R.id.moreInfo)
    private val moreInfoIcon = itemView.findViewById<ImageView>(R.id.moreInfoIcon)
    private val ageVerificationWarning = itemView.findViewById<ComposeView>(R.id.ageVerificationWarning)
    private val space = itemView.findViewById<Space>(R.id.space)
    private val moreInfoIconOnly = itemView.findViewById<ImageView>(R.id.moreInfoIconOnly)
    private val lowestPriceTextView = itemView.findViewById<TextView>(R.id.lowestPriceTextView)

    /**
     * Each call shows the Compose view and replaces its whole composition, so only the latest
     * offer title is rendered.
     */
    override fun setOfferTitle(offerTitle: String) {
        exclusiveOfferView.show2()
        exclusiveOfferView.setContent {
            JetBridgeTheme(true) {
                ItemExclusiveOfferTag(UiText.fromString(offerTitle))
            }
        }
    }

    override fun setInitiatorName(initiatorName: String?) {
        ageVerificationWarning.isVisible = true
        // This strategy keeps the composition alive across detach and reattach until the view
        // tree's lifecycle is destroyed.
        ageVerificationWarning.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        ageVerificationWarning.setContent {
            JetBridgeTheme {
                Surface {
                    // A null initiatorName is passed through unchanged as inviteeName.
                    AgeRestrictedItemItemSelectorWarning(inviteeName = initiatorName)
                }
            }
        }
    }

    override fun setImageTemplate(urlTemplate: String) {
        // Requests an image of 1080×810. If the callback reports false, the frame is hidden
        // through hideDishImageOnLoadError.
        imageLoader.loadDishImage(
            dishImageView,
            urlTemplate,
            DimensionFixed(1080, 810),
            false,
        ) { hideDishImageOnLoadError(it) }
        dishImageFrameLayout.isVisible = true
        // The tag records the requested template. showLabels resets it to null.
        dishImageView.tag = urlTemplate
    }

    override fun hideOfferBadge() {
        divider.isVisible = true
    }

    override fun showOfferBadge() {
        alcoholAgeBadge.isGone = true
    }

    override fun resetOffer() {
        ageVerificationWarning.isGone = true
    }

    override fun hideDetails() {
        offerFootnoteText.hideGone()
    }

    override fun hideItemSelector() {
        moreInfoIconOnly.isGone = true
    }

    override fun setSubtitle(text: String) {
        offerFootnoteText.setTextAndShow(text)
    }

    override fun setBasePrice(basePrice: String) {
        priceTextView.text = basePrice
    }

    /**
     * Each bind replaces the icon's previous listener, so a tap delivers the latest
     * displayItemSelector.
     */
    override fun showItemSelector(
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit,
    ) {
        moreInfoIconOnly.setOnClickListener {
            invokeClickListener(clickListener, displayItemSelector)
        }
    }

    override fun showItemSelectorDialog(
        displayItemSelector: MenuListItem,
        clickListener: (MenuListItem) -> Unit,
    ) {
        // The tap is routed through the secondary helper. That helper invokes the listener exactly
        // like invokeClickListener.
        moreInfoContainer.setOnClickListener {
            invokeSecondaryClickListener(clickListener, displayItemSelector)
        }
    }

    override fun openDishPage(dishSeoName: String, restaurantId: String) {
        // This overload loads by restaurant id and SEO name, at the same 1080×810 size as
        // setImageTemplate.
        imageLoader.loadDishImage(
            dishImageView,
            restaurantId,
            dishSeoName,
            DimensionFixed(1080, 810),
            false,
        ) { hideDishImageOnError(it) }
        dishImageFrameLayout.isVisible = true
        // Only the SEO name is stored in the tag; the restaurant id is not kept.
        dishImageView.tag = dishSeoName
    }

    override fun resetItemSelector() {
        moreInfoText.setUpMoreInfo()
        moreInfoIcon.isVisible = true
        // The text is assigned after setUpMoreInfo, so item_info_title is what is shown, whatever
        // text the container held before.
        moreInfoText.text = itemView.resources.getString(R.string.item_info_title)
        moreInfoContainer.isVisible = true
    }

    override fun setInitialProductInfo(initialProductInfo: String) {
        initialProductInfoTextView.setTextAndShow(initialProductInfo)
    }

    override fun updateItemSelector() {
        // The container stays gone until resetItemSelector makes it visible again.
        moreInfoContainer.isGone = true
    }

    override fun setLabels(
        type: Labels.LabelType,
        iconFactory: IconRenderer,
    ) {
        // Labels become visible before showLabel runs, so the chosen label is never rendered into
        // a hidden view.
        labels.isVisible = true
        labels.showLabel(type, iconFactory)
    }

    override fun hideLabels() {
        descriptionTextView.isGone = true
    }

    override fun showLabels() {
        // Hides the image frame and clears the tag, so no earlier URL or SEO name remains
        // recorded.
        dishImageFrameLayout.isGone = true
        dishImageView.tag = null
    }

    override fun setDescription(description: String) {
        descriptionTextView.setTextAndShow(description)
    }

    override fun showPlaceholder() {
        alcoholAgeBadge.isVisible = true
    }

    override fun setDishName(name: String) {
        nameTextView.text = name
    }

    override fun hidePrice() {
        space.isGone = true
        headerTextLayout.setPadding(
            headerTextLayout.paddingLeft,
            headerTextLayout.paddingTop,
            headerTextLayout.paddingRight,
            itemView.resources.getDimensionPixelSize(R.dimen.grid_2),
        )
    }

    override fun hideLoader() {
        priceBeforeDiscount.isGone = true
    }

    override fun dismissItemSelector() {
        moreInfoIconOnly.isVisible = true
    }

    override fun setDiscountPrice(price: String) {
        lowestPriceTextView.setTextAndShow(price)
    }

    override fun setHeroImage(urlTemplate: String) {
        // Loads a square 1080×1080 image, center-cropped. The tag is not updated here, so it keeps
        // the value from the previous load.
        imageLoader.loadDishImage(
            dishImageView,
            urlTemplate,
            DimensionFixed(1080, 1080),
            false,
        ) { hideDishImageOnFailure(it) }
        dishImageFrameLayout.isVisible = true
        dishImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The cast requires the frame's parent to be a ConstraintLayout. The 1:1 ratio stays in
        // place until adjustDishImageHeight removes it.
        val layoutParams = dishImageFrameLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = "1:1"
    }

    override fun setThumbnailImage(urlTemplate: String) {
        // This load is width-based, and a successful result triggers adjustDishImageHeight.
        imageLoader.loadDishImageByWidth(
            dishImageView,
            urlTemplate,
            DimensionFixed(1080, 1080),
            false,
        ) { onDishImageLoadResult(it) }
        dishImageFrameLayout.isVisible = true
        dishImageView.tag = urlTemplate
    }

    override fun showUnavailable() {
        divider.isGone = true
    }

    override fun hideUnavailable() {
        offerBadge.hideGone()
        exclusiveOfferView.hideGone()
    }

    override fun setAllergens(description: UiText) {
        // UiText is resolved against the resources, and the result goes only into the content
        // description; no visible text changes.
        priceDescription.contentDescription = description.resolve(itemView.context.resources)
    }

    override fun showAllergenInfo() {
        lowestPriceTextView.isGone = true
    }

    override fun showSimpleOffer(offerText: String, contentDescription: String) {
        offerBadge.setTextAndShow(offerText)
        // The offer text and its accessibility description are set together, so screen readers get
        // the separate wording.
        offerBadge.contentDescription = contentDescription
    }

    override fun clearImages() {
        headerTextLayout.setPadding(
            headerTextLayout.paddingLeft,
            headerTextLayout.paddingTop,
            headerTextLayout.paddingRight,
            itemView.resources.getDimensionPixelSize(R.dimen.grid_24),
        )
    }

    // Lets the image frame wrap the loaded image's height.
    private fun adjustDishImageHeight() {
        // The image view is first set to wrap its content so that it can report the loaded image's
        // real height.
        dishImageView.updateLayoutParams {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val layout = dishImageFrameLayout.parent as ConstraintLayout
        val dishImageSet = ConstraintSet()
        // Cloning copies the layout's current constraints, so applyTo changes only the ratio and
        // height of the frame. For example, a 1:1 ratio left by setHeroImage is dropped, and a
        // 1080×540 image then gets a frame half as tall as it is wide.
        dishImageSet.clone(layout)
        val id = R.id.dishImageFrameLayout
        dishImageSet.setDimensionRatio(id, null)
        dishImageSet.constrainHeight(id, ViewGroup.LayoutParams.WRAP_CONTENT)
        dishImageSet.applyTo(layout)
    }

    /**
     * Both click helpers simply call the listener with the item bound at the time the click
     * listener was set.
     */
    private fun invokeClickListener(
        clickListener: (MenuListItem) -> Unit,
        item: MenuListItem,
    ) {
        clickListener(item)
    }

    private fun invokeSecondaryClickListener(
        clickListener: (MenuListItem) -> Unit,
        item: MenuListItem,
    ) {
        clickListener(item)
    }

    /**
     * The only callback with a success branch: false hides the frame, and true resizes the frame
     * to fit the image.
     */
    private fun onDishImageLoadResult(isLoaded: Boolean) =
        if (!isLoaded) dishImageFrameLayout.hideGone() else adjustDishImageHeight()

    /**
     * This callback and the two below it act only on failure; on success they return Unit and
     * leave the frame as it is.
     */
    private fun hideDishImageOnError(isLoaded: Boolean) =
        if (!isLoaded) dishImageFrameLayout.hideGone() else Unit

    private fun hideDishImageOnFailure(isLoaded: Boolean) =
        if (!isLoaded) dishImageFrameLayout.hideGone() else Unit

    private fun hideDishImageOnLoadError(isLoaded: Boolean) =
        if (!isLoaded) dishImageFrameLayout.hideGone() else Unit

    override fun setPriceText(price: String) {
        // The price string is applied as spanned text, and show2 is then called on the result of
        // setSpannedText.
        priceBeforeDiscount.setSpannedText(price).show2()
    }
}
