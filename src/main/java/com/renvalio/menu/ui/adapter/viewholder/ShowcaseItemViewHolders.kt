/*
 * Binds one showcase dish card in a RecyclerView. ShowcaseViewHolder looks up its child views
 * once, then exposes ProductItemView calls that set text, load the image, toggle visibility and
 * wire clicks. Each image load shows a shimmer until the ImageLoader callback fires, and the image
 * view's tag holds the last requested template or seo name. Several calls flip the same view in
 * opposite directions, and two calls set listeners on the same buttons, so the final state of a
 * card depends on the order of calls. PlaceholderViewHolder only starts a layout animation on its
 * shimmer group.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.theme.JetBridgeTheme
import com.google.android.material.button.MaterialButton
import com.facebook.shimmer.ShimmerFrameLayout
import com.renvalio.analytics.carousel.CarouselTracker
import com.renvalio.menu.ui.widget.IconModel
import com.renvalio.menu.ui.widget.bindIconText
import app.theme3.JetThemeValues
import app.image.DimensionFixed
import app.haptics.HapticPattern as HapticType
import app.haptics2.playPattern as performHapticFeedback
import app.analytics5.IconRenderer
import app.media.ImageLoader2 as ImageLoader
import app.basket.display.MenuItem2.CatalogItem.MenuShowcaseItem
import menu.itemproduct.OfferMessage
import menu.header.actions.ProductItemView
import menu.ui.productitem.ItemProductUiModel
import resources.R
import app.text2.hideGone
import app.text2.setSpannedText
import app.text2.show2 as show

/**
 * Sealed, so a when over holder types covers exactly the two variants below.
 */
sealed class ShowcaseItemViewHolders(itemView: View) : RecyclerView.ViewHolder(itemView) {
    data class ShowcaseViewHolder(
        val view: View,
        val imageLoader: ImageLoader,
        val tracker: CarouselTracker,
        val iconographyFormatFactory: IconRenderer,
    ) : ShowcaseItemViewHolders(view), ProductItemView {

        /**
         * Each id below must be present in the layout passed as view, because the lookups are done
         * once here and reused on every rebind.
         */
        private val container = itemView.findViewById<ViewGroup>(R.id.dish_container)
        private val dishImageView = itemView.findViewById<ImageView>(R.id.dish_image)
        private val shimmerLayout = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout_dish_image)
        private val nameTextView = itemView.findViewById<TextView>(R.id.dish_name)
        private val priceTextView = itemView.findViewById<TextView>(R.id.dish_price)
        private val initialProductInfoTextView = itemView.findViewById<TextView>(R.id.dish_initial_product_info)
        private val addToBasketButtonsContainer = itemView.findViewById<View>(R.id.add_highlights_to_basket_container)
        private val addToBasketButton = itemView.findViewById<MaterialButton>(R.id.add_highlights_to_basket)
        private val addToBasketDisabledButton = itemView.findViewById<MaterialButton>(R.id.add_highlights_to_basket_disabled)
        private val quickAddQuantityTextView = itemView.findViewById<TextView>(R.id.quick_add_quantity)
        private val priceBeforeDiscountTextView = itemView.findViewById<TextView>(R.id.priceBeforeDiscount)
        private val offerMessage = itemView.findViewById<ComposeView>(R.id.offerContainer)
        private val lowestPriceTextView = itemView.findViewById<TextView>(R.id.lowestPrice)

        init {
            // Stores the tracker on the root view, so code that has only the view can read this
            // holder's tracker from its tag.
            itemView.tag = tracker
        }

        /**
         * Shows and starts the shimmer, then asks the loader for a 324 by 243 rounded image. The
         * callback stops the shimmer and hides it only when its flag is false. When the flag is
         * true the shimmer stays visible, and resetShimmerConstraints makes it wrap its content
         * instead of keeping its ratio.
         */
        override fun setImage(urlTemplate: String) {
            // The tag records which template this card last asked for; hideOffer clears it.
            dishImageView.tag = urlTemplate
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            val dimension = DimensionFixed(324, 243)
            imageLoader.loadDishImage(
                imageView = dishImageView,
                urlTemplate = urlTemplate,
                dimensions = dimension,
                roundedCorners = true,
                callback = { fromCache ->
                    shimmerLayout.stopShimmer()
                    if (!fromCache) {
                        shimmerLayout.visibility = View.GONE
                    } else {
                        resetShimmerConstraints()
                    }
                },
            )
        }

        /**
         * Same load as setImage, except that a true callback flag leaves the shimmer's constraints
         * unchanged.
         */
        override fun setImageUrlTemplate(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            val dimension = DimensionFixed(324, 243)
            imageLoader.loadDishImage(
                imageView = dishImageView,
                urlTemplate = urlTemplate,
                dimensions = dimension,
                roundedCorners = true,
                callback = { fromCache ->
                    shimmerLayout.stopShimmer()
                    if (!fromCache) {
                        shimmerLayout.visibility = View.GONE
                    }
                },
            )
        }

        /**
         * Writes the name through bindIconText with an info icon, using container as the parent
         * and the injected IconRenderer; showName sets plain text instead.
         */
        override fun setName(name: String) {
            nameTextView.bindIconText(
                parent = container,
                text = name,
                icon = IconModel.InfoIcon(),
                iconographyFormatFactory = iconographyFormatFactory,
            )
        }

        override fun showName(name: String) {
            nameTextView.text = name
        }

        /**
         * Hides the lowest-price line that showPrice makes visible.
         */
        override fun showDescription() {
            lowestPriceTextView.visibility = View.GONE
        }

        /**
         * Loads by restaurant id and seo name rather than by template. The seo name is stored in
         * the image tag, so after this call the tag is not a URL template.
         */
        override fun openDishPage(dishSeoName: String, restaurantId: String) {
            dishImageView.tag = dishSeoName
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            val dimension = DimensionFixed(324, 243)
            imageLoader.loadDishImage(
                imageView = dishImageView,
                restaurantId = restaurantId,
                dishSeoName = dishSeoName,
                dimensions = dimension,
                roundedCorners = true,
                callback = { fromCache ->
                    shimmerLayout.stopShimmer()
                    if (!fromCache) {
                        shimmerLayout.visibility = View.GONE
                    }
                },
            )
        }

        /**
         * The shimmer's width is set to its current layout height and the loader is asked for 243
         * by 243, so both are square. The width change stays on the recycled view, and the other
         * loaders here do not reset it.
         */
        override fun showImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            shimmerLayout.layoutParams.width = shimmerLayout.layoutParams.height
            val dimension = DimensionFixed(243, 243)
            imageLoader.loadDishImage(
                imageView = dishImageView,
                urlTemplate = urlTemplate,
                dimensions = dimension,
                roundedCorners = true,
                callback = { fromCache ->
                    shimmerLayout.stopShimmer()
                    if (!fromCache) {
                        shimmerLayout.visibility = View.GONE
                    }
                },
            )
        }

        /**
         * Hides the initial product info line that showProductInfo shows.
         */
        override fun hideImage() {
            initialProductInfoTextView.visibility = View.GONE
        }

        override fun showPrice(price: String) {
            lowestPriceTextView.apply {
                text = price
                visibility = View.VISIBLE
            }
        }

        override fun setPrice(price: String) {
            priceTextView.text = price
        }

        /**
         * Hides the struck price that showPriceBeforeDiscount shows.
         */
        override fun clearSelection() {
            priceBeforeDiscountTextView.hideGone()
        }

        /**
         * The text goes through setSpannedText before the view is shown.
         */
        override fun showPriceBeforeDiscount(priceBeforeDiscount: String) {
            priceBeforeDiscountTextView.setSpannedText(priceBeforeDiscount).show()
        }

        override fun showProductInfo(initialProductInfo: String) {
            initialProductInfoTextView.apply {
                visibility = View.VISIBLE
                text = initialProductInfo
            }
        }

        /**
         * The count is shown as plain digits, for example 3 becomes "3"; hideQuantity hides it
         * again.
         */
        override fun setQuantity(quantity: Int) {
            quickAddQuantityTextView.apply {
                text = quantity.toString()
                show()
            }
        }

        override fun hideQuantity() {
            quickAddQuantityTextView.hideGone()
        }

        /**
         * The handler captures item and position as passed in this call and reports those values
         * until the holder is bound again.
         */
        override fun showSuggestedItem(
            item: MenuShowcaseItem,
            position: Int,
            clickListener: (MenuShowcaseItem, Int) -> Unit
        ) {
            container.setOnClickListener { clickListener.invoke(item, position) }
        }

        /**
         * A view keeps only one click listener, so this call and setAddToBasketListener replace
         * each other on both buttons; whichever is called last decides what a tap does. No haptics
         * play through this path.
         */
        override fun setClickListener(clickListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                clickListener.invoke()
            }
            addToBasketDisabledButton.setOnClickListener {
                clickListener.invoke()
            }
        }

        /**
         * The enabled button and the quantity badge play a soft haptic before calling the
         * listener, while the disabled button calls it without one. The quantity badge gets a
         * listener only here.
         */
        override fun setAddToBasketListener(addToBasketListener: () -> Unit) {
            addToBasketButton.setOnClickListener {
                it.performHapticFeedback(HapticType.Soft, "ItemViewHolders.HighlightsItemViewHolder.addToBasket")
                addToBasketListener.invoke()
            }
            addToBasketDisabledButton.setOnClickListener {
                addToBasketListener.invoke()
            }
            quickAddQuantityTextView.setOnClickListener {
                it.performHapticFeedback(HapticType.Soft, "ItemViewHolders.HighlightsItemViewHolder.addToBasket")
                addToBasketListener.invoke()
            }
        }

        /**
         * showUnavailable and hideStepper hide and show the whole button container. showCategory
         * and showSoldOut choose which of the two buttons inside it is visible.
         */
        override fun showUnavailable() {
            addToBasketButtonsContainer.hideGone()
        }

        override fun showCategory() {
            addToBasketButton.show()
            addToBasketDisabledButton.hideGone()
        }

        /**
         * Shows again the card container that hideLoading hides.
         */
        override fun showAddToBasket() {
            container.show()
        }

        override fun showSoldOut() {
            addToBasketButton.hideGone()
            addToBasketDisabledButton.show()
        }

        /**
         * Hides the offer area that showOffer shows.
         */
        override fun showLoading() {
            offerMessage.hideGone()
        }

        override fun hideLoading() {
            container.hideGone()
        }

        override fun hideStepper() {
            addToBasketButtonsContainer.show()
        }

        /**
         * Shows the ComposeView and replaces its content on each call with an OfferMessage for
         * this offer, padded on top by the theme's small spacing.
         */
        override fun showOffer(offerInfo: ItemProductUiModel.OfferInfo) {
            offerMessage.run {
                show()
                setContent {
                    JetBridgeTheme(true) {
                        OfferMessage(
                            offer = offerInfo,
                            modifier = Modifier.padding(top = JetThemeValues.spacings.small)
                        )
                    }
                }
            }
        }

        /**
         * Hides the shimmer and clears the image tag, so the tag no longer matches any earlier
         * request.
         */
        override fun hideOffer() {
            shimmerLayout.visibility = View.GONE
            dishImageView.tag = null
        }

        /**
         * The shimmer's parent must be a ConstraintLayout, or the cast throws. The parent's
         * constraints are cloned, the shimmer's dimension ratio is removed and its height set to
         * wrap content, and the set is then applied back to the same parent.
         */
        private fun resetShimmerConstraints() {
            with(shimmerLayout.parent as ConstraintLayout) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.setDimensionRatio(R.id.shimmer_layout_dish_image, null)
                constraintSet.constrainHeight(R.id.shimmer_layout_dish_image, ConstraintSet.WRAP_CONTENT)
                constraintSet.applyTo(this)
            }
        }
    }

    data class PlaceholderViewHolder(val view: View) : ShowcaseItemViewHolders(view) {
        private val shimmerLayout = itemView.findViewById<ViewGroup>(R.id.shimmer_layout_dish)

        /**
         * Starts the group's layout animation rather than a ShimmerFrameLayout shimmer, so the
         * visible effect depends on the layout animation set on that view.
         */
        fun startShimmer() {
            shimmerLayout.startLayoutAnimation()
        }
    }
}
