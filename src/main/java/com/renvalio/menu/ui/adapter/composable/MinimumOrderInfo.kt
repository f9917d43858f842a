/*
 * Lays out a minimum-order line in one full-width row. The label text comes first and the value
 * text follows it, both in the theme's body style and primary text color. A preview shows the row
 * in light and dark modes.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import theme.JetTheme

@Composable
internal fun MinOrderContainer(
    minimumOrderScaleValueText: UiText,
    minimumOrderScaleLabelText: UiText
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = asString(minimumOrderScaleLabelText),
            style = JetTheme.typography.body,
            color = JetTheme.colors.textPrimary
        )
        // The 4dp gap is added only when the value resolves to non-empty text, so a missing value
        // leaves no space after the label; the value Text is still placed either way.
        if (asString(minimumOrderScaleValueText) != "") {
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = asString(minimumOrderScaleValueText),
            style = JetTheme.typography.body,
            color = JetTheme.colors.textPrimary
        )
    }
}

/**
 * Renders the row inside the bridge theme with fixed sample strings.
 */
@PreviewLightDark
@Composable
private fun MinOrderInfoPreview() {
    JetBridgeTheme {
        MinOrderContainer(
            minimumOrderScaleValueText = UiText.fromString("£10.00"),
            minimumOrderScaleLabelText = UiText.fromString("Minimum order, delivery labels from £3.50")
        )
    }
}
