/*
 * Supplies header models to previews, but its sequence is empty, so any preview using it gets no
 * variants.
 */
package com.renvalio.menu.ui.menupage.header.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import restaurant.header.HeaderUiModel

class UiModelPreviewProvider :
    PreviewParameterProvider<HeaderUiModel> {
    override val values: Sequence<HeaderUiModel>
        get() = emptySequence()
}
