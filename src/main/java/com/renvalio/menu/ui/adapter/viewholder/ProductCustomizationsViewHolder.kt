/*
 * Shows product customization options as a Compose carousel in a list row. The presenter passes
 * the option models and a click callback, and the carousel receives both to report taps by
 * position.
 */
package com.renvalio.menu.ui.adapter.viewholder

import androidx.compose.ui.platform.ComposeView
import com.renvalio.menu.ui.adapter.composable.ProductCustomizationCarousel
import app.menu.itemselector2.OptionListView
import model.ProductCustomizationUiModel

internal class ProductCustomizationsViewHolder(
    private val composeView: ComposeView
) : BaseViewHolder(composeView), OptionListView {
    override fun showOptions(
        uiModel: List<ProductCustomizationUiModel>,
        onClickListener: (position: Int) -> Unit
    ) {
        // Each call replaces the previous content and click callback with the new ones.
        composeView.setContent {
            ProductCustomizationCarousel(
                uiModel = uiModel,
                onClickListener = onClickListener
            )
        }
    }
}
