/*
 * Renders one menu category as a Compose row in a RecyclerView. Each bind resolves the category's
 * offer fields into an offer item, then passes it, the selected id and the click callback to
 * CategoryItem.
 */
package com.renvalio.menu.ui.adapter.viewholder

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.basket.display.DisplayCategory
import app.menu.display.CategoryOfferMessageMapper
import app.theme.JetBridgeTheme
import com.renvalio.menu.ui.adapter.composable.CategoryItem

data class AllCategoriesViewHolder(
    val composeView: ComposeView,
) : RecyclerView.ViewHolder(composeView) {
    fun bind(
        displayCategory: DisplayCategory,
        selectedCategoryId: String,
        resolveCategoryOffer: CategoryOfferMessageMapper,
        clickListener: (String) -> Unit
    ) {
        // Resolved once per bind, outside the composition, from the message and both offer flags.
        val categoryOffer = resolveCategoryOffer.toOfferItem(
            displayCategory.offerMessage,
            displayCategory.offerBogof,
            displayCategory.offerBogohp
        )
        // Binding a recycled holder again replaces the previous category's composed content.
        composeView.setContent {
            JetBridgeTheme {
                CategoryItem(
                    category = displayCategory,
                    selectedCategoryId = selectedCategoryId,
                    categoryOffer = categoryOffer,
                    isExclusive = categoryOffer.isExclusive,
                    clickListener = clickListener
                )
            }
        }
    }
}
