/*
 * Renders a pre-order notice as a full-width rounded row, with a tinted calendar icon followed by
 * the notice text rendered as HTML in the remaining width. A private preview function takes its
 * texts from PreOrderInfoPreviewProvider and wraps the row in the theme.
 */
package menu.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import html.HtmlText
import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

@Composable
private fun LeadTimesInfoPreview(
    @PreviewParameter(PreOrderInfoPreviewProvider::class) preOrderInfo: UiText,
) {
    JetBridgeTheme(true) {
        PreOrderInfo(
            preOrderInfo = preOrderInfo
        )
    }
}

@Composable
fun PreOrderInfo(
    preOrderInfo: UiText,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the rounded surface covers the whole row
    // and the padding only insets the icon and text. The single positional 40.dp in defaultMinSize
    // sets the minimum width, not the height, so the height follows the wrapped content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(40.dp)
            .background(
                JetThemeValues.colors.background,
                JetThemeValues.shapes.medium,
            )
            .padding(
                start = JetThemeValues.spacings.large,
                end = JetThemeValues.spacings.xSmall,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a fixed 21dp size, and the row's vertical centering keeps it level with the
        // middle of the text when the text wraps onto several lines.
        Icon(
            icon = IconContent.TintedIcon(
                painter = painterRes(PieIconIds.ic_pie_calendar_calendar),
                null,
                tint = JetThemeValues.colors.textPrimary,
            ),
            modifier = Modifier.size(21.dp)
        )
        // weight(1f) gives the text all width left after the icon and its start padding, so long
        // notices wrap inside the row instead of running past its end padding.
        HtmlText(
            text = preOrderInfo.asString(),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.bodyMedium,
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.large)
                .weight(1f),
        )
    }
}
