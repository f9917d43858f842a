/*
 * Draws a category header row: each bind replaces the ComposeView's content with a themed
 * ItemCategory for the given category.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import app.basket.display.DisplayCategory
import app.theme.JetBridgeTheme
import menu.widgets.ItemCategory

/**
 * As a data class, equality and hashing depend only on the held ComposeView.
 */
internal data class CategoryHeaderViewHolder(
    private val compose: ComposeView
) : LandingPageViewHolder(compose) {
    /**
     * isCategoryUnderHighlights is passed straight through to ItemCategory.
     */
    fun bindCategory(displayCategory: DisplayCategory, isCategoryUnderHighlights: Boolean) {
        compose.setContent {
            JetBridgeTheme {
                ItemCategory(
                    displayCategory,
                    isCategoryUnderHighlights
                )
            }
        }
    }
}
