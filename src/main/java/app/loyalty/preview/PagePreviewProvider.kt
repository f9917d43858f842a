/*
 * Supplies MenuItemUiModel preview parameters; the sequence is empty, so a bound preview receives
 * no values.
 */
package app.loyalty.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.MenuItemUiModel

class PagePreviewProvider : PreviewParameterProvider<MenuItemUiModel> {
    override val values: Sequence<MenuItemUiModel>
        get() = emptySequence()
}
