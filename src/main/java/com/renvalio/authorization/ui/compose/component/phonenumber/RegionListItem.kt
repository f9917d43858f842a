/*
 * Renders one tappable row for a region: its flag text, its name filling the remaining width, and,
 * only when selected, a tinted check icon at the end. The selected flag changes two things: the
 * name switches to the bold style and the spacer and icon are added. The caller's modifier is
 * applied first, so its own sizing or padding sits outside the row. Test tags are built from the
 * region code, so tests can find each row and its icon. The two previews render the same region
 * unselected and selected in a dark theme.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import app.phone.region.Region
import app.theme.JetBridgeTheme
import app.ui.Spacer
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieDropdownTokens
import com.privomex.pie2.components.ToggleState
import com.privomex.pie2.components.painterRes
import app.theme3.JetThemeValues

/**
 * Shows the default state, where selected is false and onClick does nothing.
 */
@Preview
@Composable
private fun RegionListItemPreview() {
    JetBridgeTheme(
            userInfo = true,
            systemInDarkTheme = true,
    ) {
        RegionListItem(item = Region(code = "GB", callingCode = 44, flag = "\uD83C\uDDEC\uD83C\uDDE7", name = "United Kingdom"))
    }
}

@Preview
@Composable
private fun SelectedRegionListItemPreview() {
    JetBridgeTheme(
            userInfo = true,
            systemInDarkTheme = true,
    ) {
        RegionListItem(
                item = Region(code = "GB", callingCode = 44, flag = "\uD83C\uDDEC\uD83C\uDDE7", name = "United Kingdom"),
                selected = true
        )
    }
}

@Composable
fun RegionListItem(
        item: Region,
        modifier: Modifier = Modifier,
        selected: Boolean = false,
        onClick: () -> Unit = {}
) {
    // The colors always use the Enabled state, whatever the value of selected; only checkColor is
    // read from them, to tint the icon.
    val colors = PieDropdownTokens.colors(state = ToggleState.Enabled)

    // clickable comes before padding in the chain, so the touch area also covers the padded space
    // around the content.
    val rowModifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)

    Row(
            modifier = rowModifier
                    .padding(JetThemeValues.spacings.horizontal)
                    .testTag("region_bottom_sheet_item_${item.code}"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = item.flag, style = JetThemeValues.typography.body)

        Spacer(JetThemeValues.spacings.small)
        Text(
                text = item.name,
                modifier = Modifier.weight(1f),
                style =
                if (selected) {
                    JetThemeValues.typography.bodyBold
                } else {
                    JetThemeValues.typography.bodyRegular
                }
        )
        // Unselected rows leave out both the spacer and the icon, so they have no empty trailing
        // gap.
        if (selected) {
            Spacer(JetThemeValues.spacings.horizontal)
            // The check painter is wrapped and then tinted with the current value of the dropdown
            // check color.
            Icon(
                    icon =
                    IconContent.BasicIcon(painter = painterRes(PieDropdownTokens.checkIconRes))
                            .withTint(colors.checkColor().value),
                    modifier =
                    Modifier.size(PieDropdownTokens.checkIconSize)
                            .testTag("region_bottom_sheet_item_icon_${item.code}")
            )
        }
    }
}

// Copies the icon's painter and description into a tinted icon content.
private fun IconContent.withTint(tint: Color): IconContent.TintedIcon =
        IconContent.TintedIcon(painter, contentDescription, tint)
