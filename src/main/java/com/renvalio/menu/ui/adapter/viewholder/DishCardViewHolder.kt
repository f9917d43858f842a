/*
 * Binds one dish card in a list. showDetails fills in the title, the description and the image.
 * Paired calls toggle an unavailable state and an arrow-or-check indicator. Each pair writes the
 * same views in opposite directions, so on a reused holder the most recent call decides what
 * shows. The image is loaded through the injected loader at a fixed square size, or falls back to
 * a bundled drawable when no image string is given.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import app.image.DimensionFixed
import app.media.ImageLoader2
import app.menu.itemselector2.ProductDetailsView
import app.resources4.DrawableResources
import app.resources4.ViewIds

internal class DishCardViewHolder(
    itemView: View,
    private val imageLoader: ImageLoader2
) : BaseViewHolder(itemView), ProductDetailsView {

    private val cardImage: ShapeableImageView = itemView.findViewById(ViewIds.card_image)
    private val titleText: TextView = itemView.findViewById(ViewIds.card_title)
    private val descriptionText: TextView = itemView.findViewById(ViewIds.card_description)
    private val dealVariationCard: MaterialCardView = itemView.findViewById(ViewIds.dealVariationHeaderCard)
    private val unavailableOverlay: View = itemView.findViewById(ViewIds.unavailableOverlay)
    private val arrowIcon : ImageView = itemView.findViewById(ViewIds.arrowIcon)
    private val completeIcon: ImageView = itemView.findViewById(ViewIds.completeIcon)

    override fun hideImage() {
        // Marks the card unavailable: the overlay appears and the header card stops taking clicks.
        // showImage reverses all three settings.
        unavailableOverlay.isVisible = true
        dealVariationCard.isClickable = false
        dealVariationCard.isEnabled = false
    }

    override fun showImage() {
        dealVariationCard.isClickable = true
        dealVariationCard.isEnabled = true
        unavailableOverlay.isGone = true
    }

    override fun hideDescription() {
        arrowIcon.isVisible = true
        completeIcon.isGone = true
    }

    override fun setOnImageClick(onClick: () -> Unit) {
        // The listener is on the whole row, not on the image view, so a tap anywhere on the item
        // runs onClick.
        itemView.setOnClickListener { onClick() }
    }

    override fun showPlaceholder() {
        arrowIcon.isGone = true
        completeIcon.isVisible = true
    }

    override fun showDetails(
        image: String?,
        title: String,
        description: String
    ) {
        titleText.text = title
        descriptionText.text = description

        // Null, empty and whitespace-only strings all take the fallback branch, so the loader
        // never receives a blank template.
        if (!image.isNullOrBlank()) {
            cardImage.tag = image
            val dimension = DimensionFixed(
                CARD_IMAGE_WIDTH_HEIGHT_PX,
                CARD_IMAGE_WIDTH_HEIGHT_PX
            )
            imageLoader.loadDishImage(
                imageView = cardImage,
                urlTemplate = image,
                dimensions = dimension,
                roundedCorners = false,
                callback = {}
            )
        } else {
            cardImage.setImageResource(DrawableResources.default_dish_image)
        }
    }


    private companion object {
        /**
         * This value is used for both width and height, so every loaded image is requested as a
         * 243 by 243 square.
         */
        const val CARD_IMAGE_WIDTH_HEIGHT_PX = 243
    }
}
