/*
 * Draws a circular progress indicator whose size, stroke width and color come from
 * PieSpinnerTokens lookups keyed by an IconSize and a ButtonTone. The same size, tone and optional
 * description are also passed to the spinner modifier. The preview shows three Medium spinners in
 * a row, one for each tone.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import semantics.spinner
import theme.JetTheme

/**
 * PieSpinner: Circular progress indicator wrapper.
 *
 * @property contentDescription The description shown to TalkBack for the indicator.
 * @property modifier The [Modifier] to be applied to the indicator.
 */
@Composable
fun PieSpinner(
    size: IconSize,
    variant: ButtonTone,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // The caller's modifier is applied before size, so any padding it carries sits outside the
    // token size rather than shrinking the indicator.
    CircularProgressIndicator(
        modifier = modifier.size(PieSpinnerTokens.size(size)).spinner(
            size = size,
            variant = variant,
            contentDescription = contentDescription
        ),
        color = PieSpinnerTokens.color(variant),
        strokeWidth = PieSpinnerTokens.strokeWidth(size)
    )
}

@Preview(showBackground = true)
@Composable
private fun PieSpinnerPreview() = JetTheme {
    Surface {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(16.dp)
        ) {
            // The 8.dp padding spaces the spinners apart, and the indicators stay at the Medium
            // token size.
            PieSpinner(IconSize.Medium, ButtonTone.Brand, Modifier.padding(8.dp))
            PieSpinner(IconSize.Medium, ButtonTone.Secondary, Modifier.padding(8.dp))
            PieSpinner(IconSize.Medium, ButtonTone.Inverse, Modifier.padding(8.dp))
        }
    }
}
