/*
 * Renders text inside a filled, shaped background with inset padding, and shows a preview of it
 * with one sample string. Colors, text style, shape and spacing come from JetThemeValues unless
 * the caller overrides them.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * reusable footnote component for displaying footnote text
 */
@Composable
fun Footnote(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = JetThemeValues.colors.footnoteContent,
    style: TextStyle = JetThemeValues.typography.footnote,
    backgroundColor: Color = JetThemeValues.colors.footnoteBackground,
    shape: Shape = JetThemeValues.shapes.footnote,
) {
    // Background comes before padding, so the fill also covers the inset area. The caller's
    // modifier is applied first, so any padding or size it sets sits outside the colored shape.
    Text(
        text = text,
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = shape
            )
            .padding(
                horizontal = JetThemeValues.spacings.horizontalInset,
                vertical = JetThemeValues.spacings.verticalInset
            ),
        color = color,
        style = style
    )
}

@Preview
@Composable
private fun FootnotePreview() {
    // Wraps the preview in JetBridgeTheme, and every Footnote parameter except text keeps its
    // default.
    JetBridgeTheme {
        Footnote(text = "Item excluded from voucher")
    }
}
