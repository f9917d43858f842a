/*
 * Shows a title and a description clamped to maxLines lines, plus a "show more/less" toggle row
 * that appears only after the collapsed description is found to be cut off. Two remembered states
 * drive it: expanded picks the line limit, icon and label, and isOverflowing, set from the
 * description's layout callback, gates the toggle. Tapping the toggle flips expanded, which
 * recomposes the description with or without its limit.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import app.theme.JetBridgeTheme
import app.resources.DrawableIds
import com.renvalio.app.R.string as StringIds
import theme.AppSpacings
import app.theme3.AppTheme

@Composable
fun ExpandableText(title: String, description: String, modifier: Modifier = Modifier, maxLines: Int = 4) {
    JetBridgeTheme {
        var expanded by remember { mutableStateOf(false) }
        // The chevron points up while expanded, meaning the tap will collapse, and down while
        // collapsed.
        val icon = if (expanded) DrawableIds.ic_pie_chevron_chevron_up else DrawableIds.ic_pie_chevron_chevron_down
        val showText = if (expanded) stringResource(StringIds.show_less) else stringResource(StringIds.show_more)
        // Becomes true once the collapsed description is cut off; only then the toggle is shown.
        var isOverflowing by remember { mutableStateOf(false) }

        // Overflow is recorded only while collapsed; for example, a six-line description with
        // maxLines = 4 reports hasVisualOverflow and turns the toggle on, while a three-line one
        // never does.
        fun onTextLayout(textLayoutResult: TextLayoutResult) {
            if (!expanded && textLayoutResult.hasVisualOverflow) isOverflowing = true
        }

        fun toggleExpanded() {
            expanded = !expanded
        }

        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(vertical = AppSpacings.tiny.size),
                color = AppTheme.colors.text,
                style = AppTheme.typography.title
            )

            Text(
                text = description,
                modifier = Modifier
                    .padding(vertical = AppSpacings.xxLarge.size)
                    .testTag("ABOUT_US_DESCRIPTION"),
                color = AppTheme.colors.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (expanded) Integer.MAX_VALUE else maxLines,
                onTextLayout = { if (!expanded) onTextLayout(it) }
            )

            // isOverflowing is only ever set to true, so the toggle stays visible after expanding,
            // when the full text no longer overflows, letting the user collapse again.
            if (isOverflowing) {
                ClickableTextWithIcon(showText, icon) { toggleExpanded() }
            }
        }
    }
}

@Composable
private fun ClickableTextWithIcon(text: String, resId: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The whole row, text and icon, is the click target.
    Row(
        modifier = modifier.clickable(onClick = onClick)
            .padding(vertical = AppSpacings.tiny.size).testTag("SHOW_BUTTON"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = AppTheme.colors.action,
            style = AppTheme.typography.label
        )
        Icon(
            imageVector = ImageVector.vectorResource(resId),
            contentDescription = null,
            modifier = Modifier.padding(start = AppSpacings.small.size),
            tint = AppTheme.colors.action
        )
    }
}
