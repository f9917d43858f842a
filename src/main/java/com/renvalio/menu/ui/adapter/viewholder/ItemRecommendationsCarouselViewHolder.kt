/*
 * Shows the item-recommendations carousel in a Compose-backed list row. The presenter calls
 * `showAttributes`, and the image-URI resolver passed at construction goes straight to the
 * composable.
 */
package com.renvalio.menu.ui.adapter.viewholder

import androidx.compose.ui.platform.ComposeView
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.ui.adapter.composable.recommendationcarousel.ItemRecommendationsCarousel
import app.menu.itemselector2.AttributeListView
import model.ItemRecommendationsUiModel

internal class ItemRecommendationsCarouselViewHolder(
    private val composeView: ComposeView,
    private val getDishImageUri: suspend (dishImageRequest: DishImageRequest) -> String
) : BaseViewHolder(composeView), AttributeListView {
    /**
     * Each call replaces the ComposeView's content, so the latest list is the only one shown.
     */
    override fun showAttributes(uiModel: List<ItemRecommendationsUiModel>) {
        composeView.setContent {
            ItemRecommendationsCarousel(
                uiModel = uiModel,
                getDishImageUri = getDishImageUri
            )
        }
    }
}
