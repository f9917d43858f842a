/*
 * Binds menu rows in a RecyclerView. Each nested holder looks up its child views once, when it is
 * built. A presenter then drives it through small show, hide and set methods from the
 * MenuItemRowView, MenuItemBaseView, MenuItemWithSeparatorView or DishDetailsView interfaces, or
 * through direct methods such as bind and startShimmer. Holders are recycled, so every visual
 * change (visibility, colours, layout params, click listeners, Compose content) stays until
 * another call overwrites it, and callers must set each aspect again on every bind. Image methods
 * tag the image view with the requested id or URL, start a shimmer, and stop it from the loader's
 * completion callback. Titles that carry an age badge become spannable text with a drawable span
 * and are shortened after layout when their last line is ellipsized.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.basket9.ProductInBasketUiModel
import androidx.core.content.res.ResourcesCompat
import app.energylabel.EnergyLabelEvent
import app.energylabel.EnergyLabelTracker
import app.energylabel.LogEnergyLabelParameter
import app.haptics2.ViewHapticHelper
import app.haptics.HapticPattern as HapticStrength
import app.analytics5.IconRenderer
import app.media.ImageLoader2
import app.image.DimensionFixed
import app.menu.landingpage.ProductInBasketWithQuantity
import menu.loyalty.LoyaltyPriceMenuBanner
import menu.productdetails.header.SmallEnergyLabel
import brirotix.offers.ItemExclusiveOfferTag
import app.resources4.DimenIds
import app.resources4.DrawableResources
import app.resources4.StringResources2 as StringResources
import app.resources4.ViewIds
import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.resources.ColorTokens
import app.resources.DrawableIds
import theming.ColorResolver
import app.ui.drawable.DrawableImageSpan
import app.text2.hideGone
import app.text2.setSpannedText
import app.text2.show2
import com.google.android.material.button.MaterialButton
import com.facebook.shimmer.ShimmerFrameLayout
import com.renvalio.menu.ui.widget.Labels
import menu.header.actions.DishDetailsView
import menu.header.actions.MenuItemBaseView
import menu.header.actions.MenuItemRowView
import menu.header.actions.MenuItemWithSeparatorView

/**
 * Sealed, so the classes nested in this file are the only ItemViewHolder kinds, and a when over
 * them can be exhaustive.
 */
sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Menu row driven through MenuItemRowView. restaurantId is only used when an image is
     * requested by dish id in showDishImage.
     */
    class ProductViewHolder(
        private val view: View,
        private val restaurantId: String
    ) : ItemViewHolder(view),
        MenuItemRowView {
        private val container: ViewGroup = view.findViewById(ViewIds.simpleItemContainer)
        private val bottomDivider: View = view.findViewById(ViewIds.bottomDivider)
        private val dishImageView: ImageView = view.findViewById(ViewIds.dishImageView)
        private val dishImageShimmer: ShimmerFrameLayout = view.findViewById(ViewIds.dishImageShimmer)
        /**
         * Read once from the inflated layout, before any show method changes the params, so
         * restoreDefaultDishLayout can undo the square ratio that showCategoryImage sets. It is
         * null when the shimmer's params are not ConstraintLayout.LayoutParams.
         */
        private val defaultDishRatio: String? =
            (dishImageShimmer.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio
        /**
         * Same capture for the percentage width. It falls back to 1f, which is the whole
         * constrained width, when the params are of another type.
         */
        private val defaultDishWidthPercent: Float =
            (dishImageShimmer.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentWidth ?: 1f
        private val titleTextView: TextView = view.findViewById(ViewIds.title)
        private val quantityTextView: TextView = view.findViewById(ViewIds.quantityTextView)
        private val descriptionTextView: TextView = view.findViewById(ViewIds.description)
        private val priceTextView: TextView = view.findViewById(ViewIds.price)
        private val priceBeforeDiscountTextView: TextView = view.findViewById(ViewIds.priceBeforeDiscount)
        private val priceDescriptionView: View = view.findViewById(ViewIds.priceDescription)
        private val labels: Labels = view.findViewById(ViewIds.labels)
        private val unavailableOverlay: View = view.findViewById(ViewIds.unavailableOverlay)
        private val unavailableDishOverlay: View = view.findViewById(ViewIds.unavailableDishOverlay)
        private val addToBasketButton: MaterialButton = view.findViewById(ViewIds.addToBasket)
        private val quickAddQuantityTextView: TextView = view.findViewById(ViewIds.quickAddQuantityTextView)
        private val initialProductInfoTextView: TextView = view.findViewById(ViewIds.initialProductInfo)
        private val itemOfferTextView: TextView = view.findViewById(ViewIds.titleItemOffer)
        private val offerIcon: ImageView = view.findViewById(ViewIds.iconItemOffer)
        private val exclusiveOfferView: ComposeView = view.findViewById(ViewIds.titleWithIconItemExclusiveOffer)
        private val categoryTextView: TextView = view.findViewById(ViewIds.category)
        /**
         * Set to true by showLoading and back to false by hideOfferMessage.
         */
        private var unavailable: Boolean = false

        /**
         * Shows the text in the offer title view together with its icon. hideOffer removes both
         * from layout with hideGone.
         */
        override fun showDescriptionText(text: String) {
            itemOfferTextView.text = text
            itemOfferTextView.show2()
            offerIcon.show2()
        }

        override fun hideOffer() {
            itemOfferTextView.hideGone()
            offerIcon.hideGone()
        }

        /**
         * Loads the picture by restaurant and dish id. The shimmer is made visible and restarted
         * first, because a recycled holder may have hidden it after a failed load. The default
         * ratio and width are restored in case this holder last showed a category image.
         */
        override fun showDishImage(
            dishId: String,
            imageLoader: ImageLoader2
        ) {
            // The tag records which dish this view last asked for. hideImage clears it to null.
            dishImageView.tag = dishId
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            restoreDefaultDishLayout()
            val desiredSize = DimensionFixed(324, 243)
            imageLoader.loadDishImage(
                dishImageView,
                restaurantId,
                dishId,
                desiredSize,
                roundedCorners = true
            ) { imageLoaded ->
                if (imageLoaded) {
                    // On success the shimmer stays visible and only stops animating. On failure it
                    // is also set to GONE, so the row closes up around the missing image.
                    dishImageShimmer.stopShimmer()
                } else {
                    dishImageShimmer.stopShimmer()
                    dishImageShimmer.visibility = View.GONE
                }
            }
        }

        /**
         * Shows a category picture as a small square: the shimmer's params are changed in place to
         * a 1:1 ratio and 20% of the constrained width, and a square image is requested by URL
         * template instead of by dish id.
         */
        override fun showCategoryImage(
            urlTemplate: String,
            imageLoader: ImageLoader2
        ) {
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            // showImageFromUrl and showDishImage restore the layout's own ratio and width. The
            // cast throws ClassCastException unless the shimmer's parent gives it ConstraintLayout
            // params.
            dishImageShimmer.startShimmer()
            (dishImageShimmer.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:1"
            (dishImageShimmer.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = .2f

            val desiredSize = DimensionFixed(243, 243)
            imageLoader.loadDishImage(
                dishImageView,
                urlTemplate,
                desiredSize,
                roundedCorners = true
            ) { imageLoaded ->
                if (imageLoaded) {
                    // Success and failure handling match showDishImage.
                    dishImageShimmer.stopShimmer()
                } else {
                    dishImageShimmer.stopShimmer()
                    dishImageShimmer.visibility = View.GONE
                }
            }
        }

        /**
         * Same flow as showDishImage, but the loader gets a URL template instead of restaurant and
         * dish id. The default layout is restored for the same recycling reason.
         */
        override fun showImageFromUrl(urlTemplate: String, imageLoader: ImageLoader2) {
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            restoreDefaultDishLayout()

            val desiredSize = DimensionFixed(324, 243)
            imageLoader.loadDishImage(
                dishImageView,
                urlTemplate,
                desiredSize,
                roundedCorners = true
            ) { imageLoaded ->
                if (imageLoaded) {
                    dishImageShimmer.stopShimmer()
                } else {
                    dishImageShimmer.stopShimmer()
                    dishImageShimmer.visibility = View.GONE
                }
            }
        }

        /**
         * Writes the captured defaults back and reassigns layoutParams, which makes the view
         * request a new layout so the ratio and width change takes effect. Does nothing when the
         * params are not ConstraintLayout.LayoutParams.
         */
        private fun restoreDefaultDishLayout() {
            (dishImageShimmer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.dimensionRatio = defaultDishRatio
                it.matchConstraintPercentWidth = defaultDishWidthPercent
                dishImageShimmer.layoutParams = it
            }
        }

        /**
         * Adds a right margin of DimenIds.grid_24 pixels to the image shimmer. The cast needs
         * MarginLayoutParams, which ConstraintLayout.LayoutParams extends; other param types throw
         * ClassCastException. Reassigning the params applies the margin. Nothing in this class
         * sets the margin back on a recycled holder.
         */
        override fun showPlaceholder() {
            (dishImageShimmer.layoutParams as ViewGroup.MarginLayoutParams)
                .run {
                    rightMargin = container.resources.getDimensionPixelSize(DimenIds.grid_24)

                    dishImageShimmer.layoutParams = this
                }
        }

        override fun showDescription(description: String) {
            descriptionTextView.text = description
            descriptionTextView.visibility = View.VISIBLE
        }

        /**
         * Sets the plain title and hides the separate quantity text view, which this class does
         * not show again elsewhere.
         */
        override fun showName(name: String) {
            titleTextView.text = name
            quantityTextView.visibility = View.GONE
        }

        override fun showCategory(category: String) {
            categoryTextView.text = category
            categoryTextView.show2()
        }

        override fun hideDetails() {
            categoryTextView.hideGone()
        }

        /**
         * Badge titles go through setTitleWithBadge, which builds the spanned text and then checks
         * ellipsizing after layout.
         */
        override fun showNameWithIcon(
            name: String,
            iconFactory: IconRenderer
        ) {
            setTitleWithBadge(name, iconFactory)
        }

        /**
         * The quantity text and the add button are shown one at a time. Showing a count hides the
         * add button, and hideQuantityControls reverses that.
         */
        override fun setQuantity(quantity: Int) {
            quickAddQuantityTextView.text = quantity.toString()
            quickAddQuantityTextView.show2()
            addToBasketButton.hideGone()
        }

        override fun hideQuantityControls() {
            quickAddQuantityTextView.hideGone()
            addToBasketButton.show2()
        }

        override fun showInitialProductInfo(initialProductInfo: String) {
            initialProductInfoTextView.text = initialProductInfo
            initialProductInfoTextView.visibility = View.VISIBLE
        }

        override fun hideUnitPrice() {
            initialProductInfoTextView.visibility = View.GONE
        }

        override fun setPrice(price: String) {
            priceTextView.text = price
        }

        override fun hideName() {
            priceBeforeDiscountTextView.hideGone()
        }

        override fun showStrikethroughPrice(price: String) {
            priceBeforeDiscountTextView.setSpannedText(price)
            priceBeforeDiscountTextView.show2()
        }

        override fun clearLabels() {
            addToBasketButton.show2()
        }

        /**
         * Replaces any earlier click listener on the row container, so only the most recent
         * clickListener runs.
         */
        @SuppressLint("ShowToast")
        override fun setItemClickListener(clickListener: () -> Unit) {
            container.setOnClickListener {
                clickListener()
            }
        }

        /**
         * The add button and the quick-add quantity text share one action, and each plays a soft
         * haptic pattern before calling the listener. A view holds a single click listener, so
         * setProductItemClickListener, which targets the same two views, replaces these listeners
         * when it is called later, and the reverse also holds.
         */
        override fun setAddToBasketListener(addToBasketListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                ViewHapticHelper.playPattern(
                    it,
                    HapticStrength.Soft,
                    "ItemViewHolders.ProductViewHolder.addToBasket"
                )
                addToBasketListener()
            }
            quickAddQuantityTextView.setOnClickListener {
                ViewHapticHelper.playPattern(
                    it,
                    HapticStrength.Soft,
                    "ItemViewHolders.ProductViewHolder.addToBasket"
                )
                addToBasketListener()
            }
        }

        override fun hideDescription() {
            descriptionTextView.visibility = View.GONE
        }

        override fun resetLayout() {
            addToBasketButton.hideGone()
        }

        /**
         * Labels are managed by the Labels widget. hideLabels clears all of them at once.
         */
        override fun showLabel(
            label: Labels.LabelType,
            iconFactory: IconRenderer
        ) {
            labels.showLabel(label, iconFactory)
        }

        override fun hideLabels() {
            labels.hideAll()
        }

        /**
         * Makes the Compose view visible and replaces its content with the exclusive offer tag for
         * this title. hidePriceDetails only hides the view and leaves the last content in place.
         */
        override fun showOfferTitleText(offerTitle: String) {
            exclusiveOfferView.show2()
            exclusiveOfferView.setContent {
                JetBridgeTheme(true) {
                    ItemExclusiveOfferTag(offerTitle = UiText.fromString(offerTitle))
                }
            }
        }

        override fun hidePriceDetails() {
            exclusiveOfferView.hideGone()
        }

        /**
         * Marks the row unavailable. It shows both overlays, applies the strong price style with
         * the default colour, dims the title and description, and replaces the price text with the
         * offline-unavailable string. The text appearance is set before the colour because
         * setTextAppearance also applies the style's own colour, which the following setTextColor
         * call then overrides.
         */
        override fun showLoading() {
            unavailable = true
            unavailableOverlay.visibility = View.VISIBLE
            unavailableDishOverlay.visibility = View.VISIBLE

            TextViewCompat.setTextAppearance(
                priceTextView,
                ColorResolver.resolveAttribute(
                    container.context,
                    ColorTokens.jetTextBodyStrongL
                )
            )
            priceTextView.setTextColor(
                ColorResolver.resolveColor(
                    container.context,
                    ColorTokens.jetColorContentDefault
                )
            )

            descriptionTextView.setTextColor(
                ColorResolver.resolveColor(
                    container.context,
                    ColorTokens.jetColorContentDisabled
                )
            )
            titleTextView.setTextColor(
                ColorResolver.resolveColor(
                    container.context,
                    ColorTokens.jetColorContentSubdued
                )
            )
            priceTextView.text = container.resources.getString(StringResources.item_offline_unavailable)
        }

        /**
         * Reverses showLoading: it clears the flag and both overlays and restores the text styles
         * and default colours. This includes the style of the strikethrough price, which
         * showLoading leaves untouched. The price text is not restored, so the caller must call
         * setPrice afterwards.
         */
        override fun hideOfferMessage() {
            unavailable = false
            unavailableOverlay.visibility = View.GONE
            unavailableDishOverlay.visibility = View.GONE

            // The style is set first for the same reason as in showLoading, so the explicit colour
            // below wins.
            TextViewCompat.setTextAppearance(
                priceTextView,
                ColorResolver.resolveAttribute(
                    container.context,
                    ColorTokens.jetTextBodyStrongL
                )
            )
            priceTextView.setTextColor(
                ColorResolver.resolveColor(
                    container.context,
                    ColorTokens.jetColorContentDefault
                )
            )

            TextViewCompat.setTextAppearance(
                priceBeforeDiscountTextView,
                ColorResolver.resolveAttribute(
                    container.context,
                    ColorTokens.jetTextBodyL
                )
            )
            priceBeforeDiscountTextView.setTextColor(
                ColorResolver.resolveColor(
                    container.context,
                    ColorTokens.jetColorContentSubdued
                )
            )

            descriptionTextView.setTextColor(
                ColorResolver.resolveColor(
                    container.context,
                    ColorTokens.jetColorContentDefault
                )
            )
            titleTextView.setTextColor(
                ColorResolver.resolveColor(
                    container.context,
                    ColorTokens.jetColorContentDefault
                )
            )
        }

        /**
         * Changes only the accessibility content description of the price area, with the UiText
         * resolved against the container's resources. Nothing visible changes.
         */
        override fun showFormattedPrice(description: UiText) {
            priceDescriptionView.contentDescription = description.asString(container.resources)
        }

        /**
         * Clearing the tag and hiding the shimmer removes the image area. Any of the image methods
         * makes it visible again.
         */
        override fun hideImage() {
            dishImageView.tag = null
            dishImageShimmer.visibility = View.GONE
        }

        override fun showSeparator() {
            bottomDivider.visibility = View.VISIBLE
        }

        override fun hideSeparator() {
            bottomDivider.visibility = View.GONE
        }

        /**
         * Points the add button and the quick-add text at the given action without haptics. This
         * replaces the listeners set by setAddToBasketListener.
         */
        override fun setProductItemClickListener(clickListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                clickListener()
            }
            quickAddQuantityTextView.setOnClickListener {
                clickListener()
            }
        }

        /**
         * Sets the full title with the badge right away, then asks updateTitleEllipsis to shorten
         * it once line layout is known. Passing quantityText 0 selects the badge-only rebuild.
         */
        private fun setTitleWithBadge(
            name: String,
            iconographyFormatFactory: IconRenderer
        ) {
            titleTextView.text = buildAlcoholBadgeTitle(name, iconographyFormatFactory, isEllipsis = false)
            updateTitleEllipsis(name, iconographyFormatFactory, quantityText = 0)
        }

        /**
         * Builds the badge title, then indents its first line by the width of the quantity digits
         * so the quantity can sit in front of the title.
         */
        private fun buildTitleWithQuantity(
            name: String,
            quantityText: Int,
            iconographyFormatFactory: IconRenderer,
            isEllipsis: Boolean
        ): SpannableStringBuilder {
            val spannableString = buildAlcoholBadgeTitle(name, iconographyFormatFactory, isEllipsis)

            applyQuantityMargin(quantityText, spannableString)

            return spannableString
        }

        /**
         * Appends the badge content-description string after the name, with the ellipsis string in
         * between when isEllipsis is true. It then covers that trailing string with an image span,
         * so the icon is drawn in its place while the text itself still holds the description.
         */
        private fun buildAlcoholBadgeTitle(
            name: String,
            iconographyFormatFactory: IconRenderer,
            isEllipsis: Boolean
        ): SpannableStringBuilder {
            val contentDescription = container.resources.getString(StringResources.alcohol_badge_content_description)
            val textWithEllipsis = if (isEllipsis) {
                val ellipsis = container.resources.getString(StringResources.ellipsis)
                "$name$ellipsis $contentDescription"
            } else {
                "$name $contentDescription"
            }
            // lastIndexOf finds the appended copy even if the name contains the same words.
            // Example: the name "Lager" with a 10-character description gives the text "Lager "
            // plus the description, so the span runs from index 6 to 16.
            val startIndex = textWithEllipsis.lastIndexOf(contentDescription)

            // The icon is built at LARGE size with a colour resolved from the theme attribute. The
            // shop holders build theirs at DEFAULT size.
            val drawable = iconographyFormatFactory.createDrawable(
                drawableId = DrawableIds.ic_pie_agelimit_over_18_filled_large,
                size = IconRenderer.IconSize.LARGE,
                colorId = ColorResolver.resolveAttribute(container.context, ColorTokens.jetColorContentDefault),
                context = container.context
            )
            // ALIGN_BASELINE places the bottom of the drawable on the text baseline.
            val imageSpan = DrawableImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)

            val spannableString = SpannableStringBuilder(textWithEllipsis).apply {
                val endIndex = startIndex + contentDescription.length
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not
                // covered by the icon.
                setSpan(imageSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannableString
        }

        /**
         * Shortens the title when its last line is ellipsized, so the badge is not cut off. If the
         * view already has a valid layout, it checks now; otherwise it registers a one-shot layout
         * listener that runs the same check after the next layout.
         */
        private fun updateTitleEllipsis(
            name: String,
            iconographyFormatFactory: IconRenderer,
            quantityText: Int
        ) {
            // isLaidOut together with no pending layout request means lineCount and layout reflect
            // the current text and width. Otherwise they could be stale or missing.
            if (titleTextView.isLaidOut && !titleTextView.isLayoutRequested) {
                val lineCount = titleTextView.lineCount
                // Only multi-line titles are checked, and the ellipsis count is read on the last
                // line.
                if (lineCount > 1) {
                    val lastLine = lineCount - 1
                    val ellipsisCount = titleTextView.layout.getEllipsisCount(lastLine)
                    if (ellipsisCount > 0) {
                        // Trims two characters beyond the ellipsized count. Example: "Red Wine
                        // Bottle Large" (21 characters) with 5 ellipsized characters drops 7 and
                        // keeps "Red Wine Bottl". A name shorter than the padding becomes an empty
                        // string.
                        val padding = ellipsisCount + 2
                        val textWithPadding = name.dropLast(padding)
                        titleTextView.text =
                            if (quantityText > 0) {
                                buildTitleWithQuantity(textWithPadding, quantityText, iconographyFormatFactory, true)
                            } else {
                                buildAlcoholBadgeTitle(textWithPadding, iconographyFormatFactory, true)
                            }
                    }
                }
            } else {
                titleTextView.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener is removed before anything else so it fires only once.
                            // Setting the shortened text causes another layout, which would
                            // otherwise run this check again on the already shortened title.
                            titleTextView.removeOnLayoutChangeListener(this)
                            val lineCount = titleTextView.lineCount
                            if (lineCount > 1) {
                                val lastLine = lineCount - 1
                                val ellipsisCount = titleTextView.layout.getEllipsisCount(lastLine)
                                if (ellipsisCount > 0) {
                                    val padding = ellipsisCount + 2
                                    val textWithPadding = name.dropLast(padding)
                                    val spannableString =
                                        if (quantityText > 0) {
                                            buildTitleWithQuantity(textWithPadding, quantityText, iconographyFormatFactory, true)
                                        } else {
                                            buildAlcoholBadgeTitle(textWithPadding, iconographyFormatFactory, true)
                                        }
                                    titleTextView.text = spannableString
                                }
                            }
                        }
                    }
                )
            }
        }

        /**
         * Measures the quantity digits with quantityTextView's paint, so its font and size apply,
         * truncates the width to whole pixels, and adds DimenIds.grid_24.
         * LeadingMarginSpan.Standard(marginLeft, 0) indents only the first line. Example: quantity
         * 12 measuring 17.8 px gives 17 plus that dimension.
         */
        private fun applyQuantityMargin(
            quantityText: Int,
            spannableString: SpannableStringBuilder
        ) {
            // calc text quantity width and set margin
            val textPaint = quantityTextView.paint
            val widthWithQuantity = textPaint.measureText(quantityText.toString())
            val marginLeft = widthWithQuantity.toInt() + titleTextView.resources.getDimensionPixelSize(DimenIds.grid_24)
            // The span covers the whole text so the indent applies to the whole paragraph's first
            // line.
            spannableString.setSpan(LeadingMarginSpan.Standard(marginLeft, 0), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Equality ignores bound content: two holders are equal when they wrap the same root view
         * and the same restaurant id.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductViewHolder) return false

            if (view != other.view) return false
            if (restaurantId != other.restaurantId) return false

            return true
        }

        /**
         * Combines the same two fields as equals with the usual 31 multiplier, so equal holders
         * hash alike. Int overflow wraps silently.
         */
        override fun hashCode(): Int {
            var result = view.hashCode()
            result = 31 * result + restaurantId.hashCode()
            return result
        }

        override fun toString(): String = "ProductViewHolder(view=$view, restaurantId=$restaurantId)"
    }

    /**
     * Its item view is a ComposeView. bind replaces the whole composition with the basket row for
     * the given model each time it is called.
     */
    class ItemGlobalInBasketWithQuantityViewHolder(
        private val compose: ComposeView
    ) : ItemViewHolder(compose) {
        fun bind(productInBasketUiModel: ProductInBasketUiModel) {
            compose.setContent {
                JetBridgeTheme(true) {
                    ProductInBasketWithQuantity(data = productInBasketUiModel)
                }
            }
        }

        /**
         * Equal only when both holders wrap the same ComposeView. hashCode uses that same view.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemGlobalInBasketWithQuantityViewHolder) return false

            if (compose != other.compose) return false

            return true
        }

        override fun hashCode(): Int = compose.hashCode()

        override fun toString(): String = "ItemGlobalInBasketWithQuantityViewHolder(compose=$compose)"
    }

    /**
     * Loading row. Nothing here starts the shimmer on its own; callers call startShimmer after
     * binding.
     */
    class PlaceHolderViewHolder(
        private val view: View
    ) : ItemViewHolder(view) {
        private val shimmerLayout: ShimmerFrameLayout = view.findViewById(ViewIds.shimmerLayout)

        fun startShimmer() {
            shimmerLayout.startShimmer()
        }

        /**
         * Equality and hashCode both depend only on the wrapped root view.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlaceHolderViewHolder) return false

            if (view != other.view) return false

            return true
        }

        override fun hashCode(): Int = view.hashCode()

        override fun toString(): String = "PlaceHolderViewHolder(view=$view)"
    }

    /**
     * The private constructor means only classes nested inside this one can extend it, so
     * ProductListViewHolder and ProductGridViewHolder are its subclasses. It implements the shared
     * MenuItemBaseView behaviour and exposes a few private views to them through getters.
     */
    abstract class ShopProductViewHolder private constructor(
        private val view: View,
        private val imageLoader: ImageLoader2,
        private val restaurantId: String
    ) : ItemViewHolder(view),
        MenuItemBaseView {
        /**
         * Written by markUnavailable and markAvailable.
         */
        private var unavailable = false

        private val container: ViewGroup = view.findViewById(ViewIds.simpleItemContainer)
        private val dishImageView: ImageView = view.findViewById(ViewIds.dishImageView)
        private val dishImageShimmer: ShimmerFrameLayout = view.findViewById(ViewIds.dishImageShimmer)
        private val titleTextView: TextView = view.findViewById(ViewIds.title)
        private val quantityTextView: TextView = view.findViewById(ViewIds.quantityTextView)
        /**
         * itemView is the same view passed to the constructor, so these lookups search the same
         * tree as the others.
         */
        private val energyLabelView: ComposeView = itemView.findViewById(ViewIds.energyLabelView)
        /**
         * Nullable lookups: a row layout may lack this view, and every use goes through ?. so the
         * call does nothing when it is absent.
         */
        private val initialProductInfoTextView: TextView? = view.findViewById(ViewIds.initialProductInfo)
        private val descriptionTextView: TextView = view.findViewById(ViewIds.description)
        private val priceTextView: TextView = view.findViewById(ViewIds.price)
        private val unavailableDishOverlay: View = view.findViewById(ViewIds.unavailableDishOverlay)
        private val addToBasketButtonsContainer: View = view.findViewById(ViewIds.addToBasketButtonsContainer)
        private val addToBasketButton: MaterialButton = view.findViewById(ViewIds.addToBasket)
        private val addToBasketDisabledButton: MaterialButton = view.findViewById(ViewIds.addToBasketDisabled)
        private val priceBeforeDiscountTextView: TextView = view.findViewById(ViewIds.priceBeforeDiscount)
        private val offerBadgeTextView: TextView = itemView.findViewById(ViewIds.offerBadge)
        private val exclusiveOfferBadgeView: ComposeView = itemView.findViewById(ViewIds.exclusiveOfferBadge)
        private val loyaltyPriceBannerView: ComposeView = itemView.findViewById(ViewIds.loyaltyPriceBanner)
        /**
         * Optional like initialProductInfoTextView; showLowestPrice and hideLowestPrice do nothing
         * without it.
         */
        private val lowestPriceTextView: TextView? = view.findViewById(ViewIds.lowestPrice)

        /**
         * These getters give the nested subclasses access to private views they need for titles,
         * images and banners.
         */
        fun getContainer() = container

        fun getDishImageView() = dishImageView

        fun getDishImageShimmer() = dishImageShimmer

        fun getTitleTextView() = titleTextView

        fun getLoyaltyPriceBannerView() = loyaltyPriceBannerView

        /**
         * Loads by restaurant and dish id. Unlike ProductViewHolder, the shimmer stays visible
         * after a failed load and the layout params are left unchanged.
         */
        override fun showDishImage(dishId: String) {
            dishImageView.tag = dishId
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            val desiredSize = DimensionFixed(324, 243)
            imageLoader.loadDishImage(
                dishImageView,
                restaurantId,
                dishId,
                desiredSize,
                roundedCorners = true
            ) { imageLoaded ->
                if (imageLoaded) {
                    dishImageShimmer.stopShimmer()
                } else {
                    dishImageShimmer.stopShimmer()
                }
            }
        }

        /**
         * Width and height of 0 mean match constraints in ConstraintLayout, so the size comes from
         * the constraints and the 4:3 ratio. requestLayout runs even when the params are of
         * another type and nothing was changed.
         */
        override fun applyLandscapeImageRatio() {
            val layoutParams = dishImageShimmer.layoutParams

            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.apply {
                    dimensionRatio = "4:3"
                    width = 0 // 0dp
                    height = 0 // 0dp
                }

                dishImageShimmer.layoutParams = layoutParams
            }

            dishImageShimmer.requestLayout()
        }

        override fun showDescription(description: String) {
            descriptionTextView.text = description
            descriptionTextView.visibility = View.VISIBLE
        }

        override fun hideDescription() {
            descriptionTextView.visibility = View.GONE
        }

        /**
         * No-op when the layout has no initial product info view.
         */
        override fun showInitialProductInfo(initialProductInfo: String) {
            initialProductInfoTextView?.text = initialProductInfo
            initialProductInfoTextView?.visibility = View.VISIBLE
        }

        override fun hideInitialProductInfo() {
            initialProductInfoTextView?.visibility = View.GONE
        }

        /**
         * Unlike ProductViewHolder.showName, the quantity view is left as it is.
         */
        override fun showName(name: String) {
            titleTextView.text = name
        }

        /**
         * Same shortening as ProductViewHolder.updateTitleEllipsis, but it checks layout state on
         * the root view and listens there, and it reuses the caller's span. Example: 4 ellipsized
         * characters drop 6 from the name before the title is rebuilt with the ellipsis string.
         */
        fun setTitleWithBadge(
            name: String,
            imageSpan: DrawableImageSpan
        ) {
            if (view.isLaidOut && !view.isLayoutRequested) {
                val lineCount = titleTextView.lineCount
                if (lineCount > 1) {
                    val lastLine = lineCount - 1
                    val ellipsisCount = titleTextView.layout.getEllipsisCount(lastLine)
                    if (ellipsisCount > 0) {
                        val padding = ellipsisCount + 2
                        val textWithPadding = name.dropLast(padding)
                        titleTextView.text = buildTitleWithImageSpan(textWithPadding, true, imageSpan)
                    }
                }
            } else {
                view.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first so the rebuild runs once; setting the shorter text
                            // lays the row out again.
                            view.removeOnLayoutChangeListener(this)
                            val lineCount = titleTextView.lineCount
                            if (lineCount > 1) {
                                val lastLine = lineCount - 1
                                val ellipsisCount = titleTextView.layout.getEllipsisCount(lastLine)
                                if (ellipsisCount > 0) {
                                    val padding = ellipsisCount + 2
                                    val textWithPadding = name.dropLast(padding)
                                    titleTextView.text = buildTitleWithImageSpan(textWithPadding, true, imageSpan)
                                }
                            }
                        }
                    }
                )
            }
        }

        /**
         * The caller supplies the span, so one span instance can serve both the full title and the
         * shortened one. As in buildAlcoholBadgeTitle, lastIndexOf targets the appended
         * description even if the name repeats it.
         */
        fun buildTitleWithImageSpan(
            name: String,
            isEllipsis: Boolean,
            imageSpan: DrawableImageSpan
        ): SpannableStringBuilder {
            val contentDescription = container.resources.getString(StringResources.alcohol_badge_content_description)
            val textWithEllipsis = if (isEllipsis) {
                val ellipsis = container.resources.getString(StringResources.ellipsis)
                "$name$ellipsis $contentDescription"
            } else {
                "$name $contentDescription"
            }
            val startIndex = textWithEllipsis.lastIndexOf(contentDescription)
            val endIndex = startIndex + contentDescription.length

            val spannableString = SpannableStringBuilder(textWithEllipsis).apply {
                setSpan(imageSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannableString
        }

        /**
         * Clears the tag and removes the image area from layout. The image methods make the
         * shimmer visible again.
         */
        override fun hideDishImage() {
            dishImageView.tag = null
            dishImageShimmer.visibility = View.GONE
        }

        /**
         * All three views call the same listener, without haptics. setProductItemClickListener
         * targets the same three views, so whichever is called last decides what a tap does.
         */
        override fun setAddToBasketListener(addToBasketListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                addToBasketListener()
            }
            addToBasketDisabledButton.setOnClickListener {
                addToBasketListener()
            }
            quantityTextView.setOnClickListener {
                addToBasketListener()
            }
        }

        /**
         * Replaces the listeners set by setAddToBasketListener on the same three views.
         */
        override fun setProductItemClickListener(productItemClickListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                productItemClickListener()
            }
            addToBasketDisabledButton.setOnClickListener {
                productItemClickListener()
            }
            quantityTextView.setOnClickListener {
                productItemClickListener()
            }
        }

        /**
         * The enabled and disabled buttons are swapped by visibility. Both carry the same
         * listener, so the disabled one still reacts to taps.
         */
        override fun disableAddToBasket() {
            addToBasketButton.visibility = View.GONE
            addToBasketDisabledButton.visibility = View.VISIBLE
        }

        override fun enableAddToBasket() {
            addToBasketButton.visibility = View.VISIBLE
            addToBasketDisabledButton.visibility = View.GONE
        }

        /**
         * The text is the plain decimal count, for example 3 shows "3".
         */
        override fun showQuantity(quantity: Int) {
            quantityTextView.visibility = View.VISIBLE
            quantityTextView.text = quantity.toString()
        }

        override fun hideQuantity() {
            quantityTextView.visibility = View.GONE
        }

        override fun hidePrice() {
            priceTextView.visibility = View.GONE
        }

        /**
         * Marks the row unavailable: it shows the overlay, disables the add button, recolours the
         * texts and replaces the price with the offline-unavailable string. markAvailable does not
         * restore that text, so setPrice must follow.
         */
        override fun markUnavailable() {
            unavailable = true
            unavailableDishOverlay.visibility = View.VISIBLE
            addToBasketButton.isEnabled = false

            descriptionTextView.setTextColorAttr(ColorTokens.jetColorContentDisabled)
            titleTextView.setTextColorAttr(ColorTokens.jetColorContentDisabled)
            priceTextView.setTextColorAttr(ColorTokens.jetColorContainerInverse)

            priceTextView.text = container.resources.getString(StringResources.item_offline_unavailable)
        }

        /**
         * Reverses markUnavailable for the overlay, button state and colours only.
         */
        override fun markAvailable() {
            unavailable = false
            unavailableDishOverlay.visibility = View.GONE
            addToBasketButton.isEnabled = true

            descriptionTextView.setTextColorAttr(ColorTokens.jetColorContentDefault)
            titleTextView.setTextColorAttr(ColorTokens.jetColorContentDefault)
            priceTextView.setTextColorAttr(ColorTokens.jetColorContentDefault)
        }

        /**
         * Shows or hides the whole add-to-basket group, independent of the per-button swap in
         * enableAddToBasket and disableAddToBasket.
         */
        override fun showAddToBasketButtons() {
            addToBasketButtonsContainer.visibility = View.VISIBLE
        }

        override fun hideAddToBasketButtons() {
            addToBasketButtonsContainer.visibility = View.GONE
        }

        /**
         * Replaces any earlier click listener on the row container.
         */
        @SuppressLint("ShowToast")
        override fun setItemClickListener(clickListener: () -> Unit) {
            container.setOnClickListener {
                clickListener()
            }
        }

        /**
         * Also makes the price visible, which undoes hidePrice.
         */
        override fun setPrice(price: String) {
            priceTextView.text = price
            priceTextView.visibility = View.VISIBLE
        }

        override fun hidePriceBeforeDiscount() {
            priceBeforeDiscountTextView.visibility = View.GONE
        }

        /**
         * The spanned text is set before the view is shown.
         */
        override fun showPriceBeforeDiscount(price: String) {
            priceBeforeDiscountTextView.setSpannedText(price)
            priceBeforeDiscountTextView.show2()
        }

        /**
         * No-op when the layout has no lowest-price view.
         */
        override fun showLowestPrice(price: String) {
            lowestPriceTextView?.text = price
            lowestPriceTextView?.visibility = View.VISIBLE
        }

        override fun showOfferBadge(offerMessage: String) {
            offerBadgeTextView.text = offerMessage
            offerBadgeTextView.visibility = View.VISIBLE
        }

        override fun hideOfferBadge() {
            offerBadgeTextView.visibility = View.GONE
        }

        /**
         * Each call makes the view visible and replaces its composition with a tag for the new
         * message. hideExclusiveOfferBadge only hides it.
         */
        override fun showExclusiveOfferBadge(offerMessage: String) {
            exclusiveOfferBadgeView.visibility = View.VISIBLE
            exclusiveOfferBadgeView.setContent {
                JetBridgeTheme(true) {
                    ItemExclusiveOfferTag(offerTitle = UiText.fromString(offerMessage))
                }
            }
        }

        override fun hideExclusiveOfferBadge() {
            exclusiveOfferBadgeView.visibility = View.GONE
        }

        /**
         * Loads by width. The shimmer stops in both outcomes. On success, resetImageConstraints
         * drops the ratio so the loaded image's own aspect sets the height. On failure the params
         * stay as they were.
         */
        override fun showFullImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            val desiredSize = DimensionFixed(324, 324)
            imageLoader.loadDishImageByWidth(
                dishImageView,
                urlTemplate,
                desiredSize,
                roundedCorners = true
            ) { imageLoaded ->
                dishImageShimmer.stopShimmer()
                if (imageLoaded) {
                    resetImageConstraints()
                }
            }
        }

        /**
         * Leaves the layout params unchanged and only stops the shimmer when the load ends,
         * whatever the result.
         */
        override fun showCompactImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            val desiredSize = DimensionFixed(243, 243)
            imageLoader.loadDishImage(
                dishImageView,
                urlTemplate,
                desiredSize,
                roundedCorners = true
            ) { imageLoaded ->
                dishImageShimmer.stopShimmer()
            }
        }

        /**
         * Loads by URL template with the current params. Both outcomes only stop the shimmer,
         * which stays visible.
         */
        override fun showImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()

            val desiredSize = DimensionFixed(324, 243)
            imageLoader.loadDishImage(
                dishImageView,
                urlTemplate,
                desiredSize,
                roundedCorners = true
            ) { imageLoaded ->
                if (imageLoaded) {
                    dishImageShimmer.stopShimmer()
                } else {
                    dishImageShimmer.stopShimmer()
                }
            }
        }

        /**
         * The cast throws ClassCastException unless the parent gives the shimmer ConstraintLayout
         * params. The 1:1 ratio is written in place and stays on the recycled holder until
         * applyLandscapeImageRatio or a successful showFullImage replaces it.
         */
        override fun showSquareImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()

            val layoutParams = dishImageShimmer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = "1:1"

            val desiredSize = DimensionFixed(243, 243)
            imageLoader.loadDishImage(
                dishImageView,
                urlTemplate,
                desiredSize,
                roundedCorners = true
            ) { imageLoaded ->
                dishImageShimmer.stopShimmer()
            }
        }

        /**
         * Clears the ratio, sets the height to wrap content and the width to 0 (match
         * constraints), then reassigns the params and requests a layout. Example: a wide image
         * loaded into a full-width slot ends up shorter than the 4:3 frame.
         */
        private fun resetImageConstraints() {
            val layoutParams = dishImageShimmer.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.apply {
                    dimensionRatio = null
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    width = 0
                }
                dishImageShimmer.layoutParams = layoutParams
            }
            dishImageShimmer.requestLayout()
        }

        override fun hideLowestPrice() {
            lowestPriceTextView?.visibility = View.GONE
        }

        /**
         * Exposed for ProductGridViewHolder, which composes the energy label into it.
         */
        fun getEnergyLabelView(): ComposeView = energyLabelView

        /**
         * List row. It adds an optional bottom divider and builds badge titles with the shared
         * span helpers.
         */
        class ProductListViewHolder(
            private val view: View,
            private val imageLoader: ImageLoader2,
            private val restaurantId: String,
            private val iconographyFormatFactory: IconRenderer
        ) : ShopProductViewHolder(
                view,
                imageLoader = imageLoader,
                restaurantId = restaurantId
            ),
            MenuItemWithSeparatorView {
            /**
             * Optional view; both divider methods do nothing when the layout lacks it.
             */
            private val bottomDivider: View? = view.findViewById(ViewIds.bottomDivider)

            override fun hideBottomDivider() {
                bottomDivider?.visibility = View.GONE
            }

            override fun showBottomDivider() {
                bottomDivider?.visibility = View.VISIBLE
            }

            /**
             * Builds the badge icon at DEFAULT size with a themed colour and sets the full title
             * at once. setTitleWithBadge then shortens it after layout using the same span
             * instance.
             */
            override fun showNameWithAlcoholBadge(name: String) {
                val imageSpan =
                    DrawableImageSpan(
                        iconographyFormatFactory.createDrawable(
                            drawableId = DrawableIds.ic_pie_agelimit_over_18_filled_large,
                            size = IconRenderer.IconSize.DEFAULT,
                            colorId = ColorResolver.resolveAttribute(getContainer().context, ColorTokens.jetColorContentDefault),
                            context = getContainer().context,
                        ),
                        DynamicDrawableSpan.ALIGN_BASELINE
                    )
                getTitleTextView().text = buildTitleWithImageSpan(name, false, imageSpan)
                setTitleWithBadge(name, imageSpan)
            }

            /**
             * Equal only when all four constructor values match. hashCode folds the same four in
             * the same order with the 31 multiplier.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ProductListViewHolder) return false

                if (view != other.view) return false
                if (imageLoader != other.imageLoader) return false
                if (restaurantId != other.restaurantId) return false
                if (iconographyFormatFactory != other.iconographyFormatFactory) return false

                return true
            }

            override fun hashCode(): Int {
                var result = view.hashCode()
                result = 31 * result + imageLoader.hashCode()
                result = 31 * result + restaurantId.hashCode()
                result = 31 * result + iconographyFormatFactory.hashCode()
                return result
            }

            override fun toString(): String =
                "ProductListViewHolder(view=$view, imageLoader=$imageLoader, restaurantId=$restaurantId, iconographyFormatFactory=$iconographyFormatFactory)"
        }

        /**
         * Grid cell. It adds a loyalty price banner, an energy label, a placeholder image and
         * badge titles. Energy-label events are logged together with the source it was given.
         */
        class ProductGridViewHolder(
            private val view: View,
            private val imageLoader: ImageLoader2,
            private val restaurantId: String,
            private val iconographyFormatFactory: IconRenderer,
            private val logEnergyLabel: EnergyLabelTracker,
            private val source: String
        ) : ShopProductViewHolder(
                view,
                imageLoader = imageLoader,
                restaurantId = restaurantId
            ),
            DishDetailsView {
            /**
             * Each event is tracked with the message "source=" followed by this holder's source.
             */
            private fun logEnergyLabelEvent(event: EnergyLabelEvent) {
                logEnergyLabel.track(
                    LogEnergyLabelParameter(
                        event = event,
                        message = "source=$source"
                    )
                )
            }

            /**
             * Same as ProductListViewHolder.showNameWithAlcoholBadge: the full title is set first,
             * then shortened after layout if needed.
             */
            override fun showNameWithAlcoholBadge(name: String) {
                val imageSpan =
                    DrawableImageSpan(
                        iconographyFormatFactory.createDrawable(
                            drawableId = DrawableIds.ic_pie_agelimit_over_18_filled_large,
                            size = IconRenderer.IconSize.DEFAULT,
                            colorId = ColorResolver.resolveAttribute(getContainer().context, ColorTokens.jetColorContentDefault),
                            context = getContainer().context,
                        ),
                        DynamicDrawableSpan.ALIGN_BASELINE
                    )

                getTitleTextView().text = buildTitleWithImageSpan(name, false, imageSpan)
                setTitleWithBadge(name, imageSpan)
            }

            /**
             * Shows the banner view and replaces its composition with the loyalty banner for the
             * given price. hideLoyaltyPriceBanner only hides it.
             */
            override fun showLoyaltyPriceBanner(price: String) {
                getLoyaltyPriceBannerView().show2()
                getLoyaltyPriceBannerView().setContent {
                    JetBridgeTheme(true) {
                        LoyaltyPriceMenuBanner(price = price)
                    }
                }
            }

            override fun hideLoyaltyPriceBanner() {
                getLoyaltyPriceBannerView().hideGone()
            }

            /**
             * Replaces the energy label composition each time it is called, and marks events as
             * coming from a category item. remember keyed on logEnergyLabel keeps one callback
             * instance across recompositions until the tracker changes.
             */
            override fun showEnergyLabel(
                energyLabelUrl: String,
                itemId: String
            ) {
                getEnergyLabelView().show2()
                getEnergyLabelView().setContent {
                    JetBridgeTheme {
                        Column {
                            SmallEnergyLabel(
                                itemId = itemId,
                                smallLabelUrl = energyLabelUrl,
                                height = 32,
                                width = 18,
                                displayComponent = EnergyLabelEvent.DisplayComponent.CATEGORY_ITEM,
                                onLogEvent = remember(logEnergyLabel) {
                                    { event: EnergyLabelEvent -> logEnergyLabelEvent(event) }
                                },
                                modifier = Modifier.wrapContentSize()
                            )
                        }
                    }
                }
            }

            /**
             * Shows the shimmer and puts the bundled default dish drawable, resolved with the
             * current theme, into the image view. It does not change the tag. The FIT_CENTER scale
             * type stays on the recycled view, since no method in this class sets it back.
             */
            override fun showPlaceholderImage() {
                getDishImageShimmer().visibility = View.VISIBLE
                getDishImageView().let {
                    val placeholder = ResourcesCompat.getDrawable(
                        it.resources,
                        DrawableResources.default_dish_image,
                        it.context.theme
                    )
                    it.setImageDrawable(placeholder)
                    it.scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }

            override fun hideEnergyLabel() {
                getEnergyLabelView().hideGone()
            }

            /**
             * Equal only when all six constructor values match. hashCode combines the same six in
             * the same order with the 31 multiplier.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ProductGridViewHolder) return false

                if (view != other.view) return false
                if (imageLoader != other.imageLoader) return false
                if (restaurantId != other.restaurantId) return false
                if (iconographyFormatFactory != other.iconographyFormatFactory) return false

                if (logEnergyLabel != other.logEnergyLabel) return false
                if (source != other.source) return false

                return true
            }

            override fun hashCode(): Int {
                var result = view.hashCode()
                result = 31 * result + imageLoader.hashCode()
                result = 31 * result + restaurantId.hashCode()
                result = 31 * result + iconographyFormatFactory.hashCode()
                result = 31 * result + logEnergyLabel.hashCode()
                result = 31 * result + source.hashCode()
                return result
            }

            override fun toString(): String =
                "ProductGridViewHolder(view=$view, imageLoader=$imageLoader, restaurantId=$restaurantId, iconographyFormatFactory=$iconographyFormatFactory, logEnergyLabel=$logEnergyLabel, source=$source)"
        }
    }
}
