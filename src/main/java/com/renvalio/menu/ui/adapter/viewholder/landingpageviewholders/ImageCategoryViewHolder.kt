/*
 * Binds a landing page category tile: a clickable container, title, quantity label, two kinds of
 * offer badge and a category image loaded behind a shimmer. Each image method makes the shimmer
 * visible, tags the image view with its source, starts shimmering and asks ImageLoader to load;
 * the completion callback stops the shimmer and falls back to hideImage on failure. The shimmer's
 * layout params are cast to ConstraintLayout.LayoutParams, so the layout must place it inside a
 * ConstraintLayout.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import app.basket.display.DisplayCategory as SelectableCategory
import menu.header.actions.CategoryView
import app.resources.ColorTokens
import com.google.android.material.imageview.ShapeableImageView
import com.facebook.shimmer.ShimmerFrameLayout
import resources.DrawableIds
import brirotix.offers.ItemExclusiveOfferTag
import app.image.DimensionFixed
import app.media.ImageLoader2 as ImageLoader
import app.resources4.ViewIds
import androidx.core.content.res.ResourcesCompat
import app.theme.JetBridgeTheme
import theming.ColorResolver
import app.linkify.UiText
import app.linkify.asString

data class ImageCategoryViewHolder(
    private val view: View,
    private val restaurantId: String,
    private val imageLoader: ImageLoader,
) : LandingPageViewHolder(view), CategoryView {
    private val imageCategoryContainer: View = itemView.findViewById(ViewIds.imageCategoryContainer)
    private val categoryTitle: TextView = itemView.findViewById(ViewIds.categoryTitle)
    private val categoryImage: ShapeableImageView = itemView.findViewById(ViewIds.categoryImage)
    private val categoryImageShimmer: ShimmerFrameLayout = view.findViewById(ViewIds.categoryImageShimmer)
    private val offerBadge: TextView = itemView.findViewById(ViewIds.offerBadge)
    private val exclusiveOfferBadge: ComposeView = itemView.findViewById(ViewIds.exclusiveOfferBadge)
    private val quantityTextView: TextView = itemView.findViewById(ViewIds.quantityTextView)

    /**
     * Only the container is clickable; the listener captures this category, so rebinding a
     * recycled holder replaces the previous listener.
     */
    override fun bindCategory(category: SelectableCategory, clickListener: (SelectableCategory) -> Unit) {
        imageCategoryContainer.setOnClickListener {
            clickListener(category)
        }
    }

    override fun setTitle(title: UiText) {
        categoryTitle.text = title.asString(itemView.context.resources)
    }

    override fun hideQuantity() {
        quantityTextView.visibility = View.GONE
    }

    override fun showQuantity(quantity: String) {
        quantityTextView.visibility = View.VISIBLE
        quantityTextView.text = quantity
    }

    override fun showImageUrl(urlTemplate: String) {
        categoryImageShimmer.visibility = View.VISIBLE
        categoryImage.tag = urlTemplate
        categoryImageShimmer.startShimmer()
        // doOnPreDraw stops shimmering just before the shimmer layout's next draw rather than
        // immediately inside the callback.
        imageLoader.loadCategoryImage(categoryImage, urlTemplate, null, false) { isSuccess ->
            categoryImageShimmer.doOnPreDraw {
                categoryImageShimmer.stopShimmer()
            }
            if (!isSuccess) {
                hideImage()
            }
        }
    }

    override fun showImage(urlTemplate: String) {
        categoryImageShimmer.visibility = View.VISIBLE
        categoryImage.tag = urlTemplate
        categoryImageShimmer.startShimmer()
        (categoryImageShimmer.layoutParams as ConstraintLayout.LayoutParams).apply { dimensionRatio = "1:1" }
        imageLoader.loadCategoryImage(categoryImage, urlTemplate, null, false) { isSuccess ->
            categoryImageShimmer.doOnPreDraw {
                categoryImageShimmer.stopShimmer()
            }
            if (!isSuccess) {
                hideImage()
            }
        }
    }

    override fun showCategoryImage(categoryId: String) {
        categoryImageShimmer.visibility = View.VISIBLE
        categoryImage.tag = categoryId
        categoryImageShimmer.startShimmer()
        // Loads by restaurantId plus categoryId rather than by URL, and the tag holds only
        // categoryId.
        imageLoader.loadCategoryImage(categoryImage, restaurantId, categoryId, null, false) { isSuccess ->
            categoryImageShimmer.doOnPreDraw {
                categoryImageShimmer.stopShimmer()
            }
            if (!isSuccess) {
                hideImage()
            }
        }
    }

    override fun showDynamicImage(urlTemplate: String) {
        categoryImageShimmer.visibility = View.VISIBLE
        categoryImage.tag = urlTemplate
        categoryImageShimmer.startShimmer()

        val width = 324
        imageLoader.loadCategoryImageByWidth(categoryImage, urlTemplate, DimensionFixed(width, 0), false) { isSuccess ->
            categoryImageShimmer.doOnPreDraw {
                categoryImageShimmer.stopShimmer()
            }
            // Only a successful load resizes the shimmer to the drawable's own proportions; a
            // failed load keeps the current ratio and shows the default image.
            if (isSuccess) {
                applyImageAspectRatio()
            } else {
                hideImage()
            }
        }
    }

    // Matches the shimmer's aspect ratio to the loaded drawable's intrinsic size.
    private fun applyImageAspectRatio() {
        // A missing drawable gives -1 and fails the positivity check below, so the layout is left
        // untouched. For example, a 640x480 drawable gives the ratio "640:480", equivalent to 4:3.
        val width = categoryImage.drawable?.intrinsicWidth ?: -1
        val height = categoryImage.drawable?.intrinsicHeight ?: -1
        if (width > 0 && height > 0) {
            (categoryImageShimmer.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Zero width and height mean match-constraint in ConstraintLayout, which lets
                // dimensionRatio decide the size.
                this.width = 0
                this.height = 0
                this.dimensionRatio = "$width:$height"
            }
            categoryImageShimmer.requestLayout()
        }
    }

    override fun showOfferText(offerStringId: Int) {
        offerBadge.setText(offerStringId)
        offerBadge.visibility = View.VISIBLE
    }

    /**
     * Unlike showOfferText, which writes a string resource into a plain TextView, this renders the
     * exclusive offer tag in Compose; hideOffer and hideDescription hide these two badges
     * respectively.
     */
    override fun showOffer(offerStringId: Int) {
        exclusiveOfferBadge.visibility = View.VISIBLE
        exclusiveOfferBadge.setContent {
            JetBridgeTheme(true) {
                ItemExclusiveOfferTag(
                    offerTitle = UiText.fromStringRes(offerStringId),
                )
            }
        }
    }

    override fun hideImage() {
        // The shimmer stays visible so the default drawable and its background fill the image
        // slot; stopping the animation is left to the load callback.
        categoryImageShimmer.visibility = View.VISIBLE
        categoryImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                categoryImage.resources,
                DrawableIds.default_category_image,
                categoryImage.context.theme,
            )
        )
        categoryImage.setBackgroundColor(
            ColorResolver.resolveColor(categoryImage.context, ColorTokens.jetColorContainerLight)
        )
    }

    override fun hideOffer() {
        exclusiveOfferBadge.visibility = View.GONE
    }

    override fun hideDescription() {
        offerBadge.visibility = View.GONE
    }

    override fun showDynamicAspectRatio() {
        val layoutParams = categoryImageShimmer.layoutParams as ConstraintLayout.LayoutParams
        // Returns early when the params already use 4:3 with match-constraint size, so repeated
        // binds don't clear the current image or trigger another layout pass.
        if (layoutParams.width == 0 && layoutParams.height == 0 && layoutParams.dimensionRatio == "4:3") {
            return
        }
        layoutParams.width = 0
        layoutParams.height = 0
        layoutParams.dimensionRatio = "4:3"
        // Clearing the drawable keeps an image sized for the old ratio from showing; reassigning
        // layoutParams below makes the view apply the change and lay out again.
        categoryImage.setImageDrawable(null)
        categoryImageShimmer.layoutParams = layoutParams
    }
}
