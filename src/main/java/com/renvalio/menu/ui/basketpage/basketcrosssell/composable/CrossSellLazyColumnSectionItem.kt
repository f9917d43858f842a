package com.renvalio.menu.ui.basketpage.basketcrosssell.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * One cross-sell section of a lazy column: the first section keeps a gap above it and the last a
 * gap below it; the content gets the section's horizontal padding to apply where it needs it.
 */
@Composable
fun CrossSellLazyColumnSectionItem(
    isFirst: Boolean,
    isLast: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable (Dp) -> Unit,
) {
    val spacings = JetThemeValues.spacings
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = if (isFirst) spacings.standard else spacings.none,
                bottom = if (isLast) spacings.standard else spacings.none,
            )
    ) {
        content(spacings.standard)
    }
}

@Composable
private fun CrossSellLazyColumnSectionItemPreview() {
    JetBridgeTheme(true) {
        CrossSellLazyColumnSectionItemSingletons.sectionItemsColumn()
    }
}
