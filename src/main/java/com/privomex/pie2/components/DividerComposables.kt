/*
 * Holds preview content for PieDivider. A private lambda stacks four dividers in a centered
 * column: plain, with a short label, with a long label and vertical. A second lambda wraps that
 * column in a Material 3 Surface so it draws on the theme's surface color.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.AppTheme

internal object DividerComposables {
    private val dividerPreviewContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacings.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Plain divider gets extra vertical padding on top of the column's medium spacing.
            PieDivider(
                modifier = Modifier.padding(vertical = AppTheme.spacings.medium)
            )

            PieDivider(text = "Label")

            // This label is long enough to exceed a typical row width, so it shows how the divider
            // lays out multi-line text.
            PieDivider(
                text = "Label with a very very long text that should force a line wrap",
            )

            // The vertical divider gets a fixed 100.dp height so it has a visible length inside
            // the column.
            PieDivider(
                modifier = Modifier.height(100.dp),
                orientation = Orientation.Vertical,
            )
        }
    }

    /**
     * The content lambda is private, so code outside this object reaches the dividers only through
     * this Surface-wrapped lambda.
     */
    internal val dividerPreviewSurface: @Composable () -> Unit = {
        Surface {
            dividerPreviewContent()
        }
    }
}
