/*
 * Renders the product details header as Compose content inside a RecyclerView holder. The image
 * URL provider, interaction events, log callback and carousel flag come in through the constructor
 * and are handed unchanged to ProductDetailsHeader on every bind. The window width class, measured
 * from the current activity during composition, decides whether the header image is shown.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.activity.compose.LocalActivity
import androidx.compose.material.Surface
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import com.renvalio.imageprovider.ImageUrlProvider
import app.energylabel.EnergyLabelEvent
import app.menu.itemselector2.DataBindingView
import app.theme.JetBridgeTheme
import app.basket.display.MenuListItem
import menu.productdetails.header.ProductDetailsHeader
import menu.productdetails.header.ProductDetailsHeaderInteractionEvents
import app.resources4.ViewIds
import shapes.AppShapes
import theme.JetTheme

/**
 * The feature flag is fixed for the holder's lifetime; the same value reaches every bind.
 */
internal class ProductDetailsHeaderViewHolder(
    itemView: View,
    private val imageProvider: ImageUrlProvider,
    private val interactionEvents: ProductDetailsHeaderInteractionEvents,
    private val onLogEvent: (EnergyLabelEvent) -> Unit,
    private val isImagesDynamicAspectRatioFeatureEnabled: Boolean
) : BaseViewHolder(itemView),
    DataBindingView<MenuListItem.ProductDetailsItem.Header> {

    private val composeView: ComposeView = itemView.findViewById(ViewIds.itemSelectorProductDetailsItem)

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun bindData(data: MenuListItem.ProductDetailsItem.Header) {
        // setContent replaces any earlier composition, so rebinding a recycled holder swaps in the
        // new header data.
        composeView.setContent {
            JetBridgeTheme {
                val activity = LocalActivity.current!!
                // The size class is recalculated on recomposition, so a window resize can change
                // whether the image appears.
                val windowSizeClass = calculateWindowSizeClass(activity)
                // Compact and Medium widths both count as small here; only Expanded width hides
                // the header image.
                val isSmallWindowSizeClass = windowSizeClass.widthSizeClass != WindowWidthSizeClass.Expanded

                // Only the top corners are rounded
                Surface(
                    shape = AppShapes.cornerShape(
                        topStart = JetTheme.spacings.sheetContent.size,
                        topEnd = JetTheme.spacings.sheetContent.size
                    )
                ) {
                    // Method references let the composable request dish image URLs itself, either
                    // plain or scaled to a width. It does this without holding the provider.
                    ProductDetailsHeader(
                        data = data,
                        getDishImageUri = imageProvider::getDishImage,
                        getDishImageUriByWidth = imageProvider::getDishImageScaled,
                        interactionEvents = interactionEvents,
                        shouldShowImage = isSmallWindowSizeClass,
                        useCarousel = isImagesDynamicAspectRatioFeatureEnabled,
                        onLogEvent = onLogEvent
                    )
                }
            }
        }
    }
}
