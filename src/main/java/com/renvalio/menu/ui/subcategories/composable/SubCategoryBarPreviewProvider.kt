/*
 * Feeds category lists to the sub-category bar preview through its values sequence.
 */
package com.renvalio.menu.ui.subcategories.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.basket.display.DisplayCategory

class SubCategoryBarPreviewProvider : PreviewParameterProvider<List<DisplayCategory>> {

    /**
     * Empty, so no lists are supplied.
     */
    override val values: Sequence<List<DisplayCategory>> = emptySequence()
}
