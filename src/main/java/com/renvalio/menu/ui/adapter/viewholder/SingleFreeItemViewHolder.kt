/*
 * Shows a single free item: its name, an optional description, initial product info and a product
 * image fetched through ImageLoader2. Callers drive it through the ItemDetailView methods. Each
 * image method first tags the ImageView with the path and makes it visible. It then asks the
 * loader for a fixed pixel size built from dimension resources, and a failed load fades the image
 * out and sets it GONE. Size and loader overload vary by method: restaurant and plain paths get
 * the 4:3 width, dynamic paths a square, and Cloudinary paths the 1:1 width on a view made square.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.DimensionFixed
import app.media.ImageLoader2
import app.menu.itemselector2.ItemDetailView
import app.resources4.DimenIds
import app.resources4.ViewIds
import app.text2.hideGone
import app.text2.show2

internal class SingleFreeItemViewHolder(
    private val imageLoader: ImageLoader2,
    itemView: View,
) : BaseViewHolder(itemView), ItemDetailView {

    private val productName: TextView =
        itemView.findViewById(ViewIds.itemSelectorSingleFreeItemProductName)
    private val productImage: ImageView =
        itemView.findViewById(ViewIds.itemSelectorSingleFreeItemProductImage)
    private val productDescription: TextView =
        itemView.findViewById(ViewIds.itemSelectorSingleFreeItemProductDescription)
    private val initialProductInfo: TextView =
        itemView.findViewById(ViewIds.itemSelectorSingleFreeItemInitialProductInfo)


    /**
     * The receiver is a dimension resource id. The result is that dimension as whole pixels for
     * the current display density.
     */
    private fun Int.dimensionToPixels(): Int {
        return itemView.resources.getDimensionPixelSize(this)
    }

    /**
     * Both sides use the height resource, so the result is square whatever the width resources
     * hold.
     */
    private fun squareImageSize(): DimensionFixed {
        val size = DimenIds.free_item_product_image_height.dimensionToPixels()
        return DimensionFixed(size, size)
    }

    /**
     * The width comes from the 1:1 resource and the height is the shared height resource, so the
     * real ratio depends on those two resource values.
     */
    private fun aspectRatio1x1ImageSize(): DimensionFixed {
        return DimensionFixed(
            DimenIds.free_item_product_image_width_aspect_ratio_1_1.dimensionToPixels(),
            DimenIds.free_item_product_image_height.dimensionToPixels()
        )
    }

    private fun aspectRatio4x3ImageSize(): DimensionFixed {
        return DimensionFixed(
            DimenIds.free_item_product_image_width_aspect_ratio_4_3.dimensionToPixels(),
            DimenIds.free_item_product_image_height.dimensionToPixels()
        )
    }

    /**
     * All four failure handlers do the same thing: nothing on success, and on failure a 200 ms
     * fade-out that ends with the image GONE.
     */
    private fun hideImageOnLoadFailed(success: Boolean) {
        if (!success) productImage.fadeOutAndHide()
    }

    private fun hideImageOnLoadFailedAspect1x1(success: Boolean) {
        if (!success) productImage.fadeOutAndHide()
    }

    private fun hideImageOnLoadFailedAspect4x3(success: Boolean) {
        if (!success) productImage.fadeOutAndHide()
    }

    private fun hideImageOnLoadFailedSquare(success: Boolean) {
        if (!success) productImage.fadeOutAndHide()
    }

    override fun showImageWithRestaurant(path: String, restaurantId: String) {
        productImage.tag = path
        productImage.show2()
        // This overload takes the restaurant id and uses the path as the dish name, not as a URL
        // template, with the 4:3 size.
        imageLoader.loadDishImage(
            imageView = productImage,
            restaurantId = restaurantId,
            dishSeoName = path,
            dimensions = aspectRatio4x3ImageSize(),
            roundedCorners = false
        ) { success ->

            hideImageOnLoadFailed(success)
        }
    }

    override fun showDynamicImage(path: String) {
        productImage.tag = path
        productImage.show2()
        // Loads the path as a URL template with the square size built from the height resource.
        imageLoader.loadDishImage(
            imageView = productImage,
            urlTemplate = path,
            dimensions = squareImageSize(),
            roundedCorners = false
        ) { success ->

            hideImageOnLoadFailedSquare(success)
        }
    }

    override fun setDishNameLabel(name: String) {
        productName.text = name
    }

    override fun setInitialProductInfo(initialProductInfo: String) {
        // The parameter has the same name as the field, so `this.` is needed to reach the
        // TextView.
        this.initialProductInfo.also {
            it.text = initialProductInfo
            it.show2()
        }
    }

    override fun setDescriptionText(description: String) {
        productDescription.also {
            it.text = description
            it.show2()
        }
    }

    override fun hideImage() {
        productImage.hideGone()
    }

    override fun showImage(path: String) {
        productImage.tag = path
        productImage.show2()
        imageLoader.loadDishImage(
            imageView = productImage,
            urlTemplate = path,
            dimensions = aspectRatio4x3ImageSize(),
            roundedCorners = false
        ) { success ->
            hideImageOnLoadFailedAspect4x3(success)
        }
    }

    override fun showCloudinaryImage(path: String) {
        // Only this method changes the scale type and the width. The other image methods do not
        // reset them, so both stay in place after this method has run.
        productImage.scaleType = ImageView.ScaleType.CENTER_CROP
        // Make the image view square for the 1:1 image.
        productImage.layoutParams.width = productImage.layoutParams.height
        productImage.tag = path
        productImage.show2()
        imageLoader.loadDishImage(
            imageView = productImage,
            urlTemplate = path,
            dimensions = aspectRatio1x1ImageSize(),
            roundedCorners = false
        ) { success ->

            hideImageOnLoadFailedAspect1x1(success)
        }
    }
}
