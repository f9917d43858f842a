/*
 * Draws a tappable search bar that only reports clicks to its caller and accepts no typed text
 * itself. Spacing and colours come from JetThemeValues, read inside JetBridgeTheme, so the row,
 * icon and label share one set of paddings and palette. The caller's modifier comes first,
 * followed by full width, padding, rounded clipping, background and click handling.
 */
package menu.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.drawable.Drawables
import shapes.AppShapes
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
fun MenuSearchBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    JetBridgeTheme(true) {
        val spacings = JetThemeValues.spacings
        val colors = JetThemeValues.colors

        // Padding comes before clip, background and clickable, so the rounded coloured surface
        // sits inset and the outer padding is neither painted nor clickable.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    start = spacings.horizontalPadding,
                    top = spacings.small,
                    end = spacings.horizontalPadding,
                    bottom = spacings.small
                )
                .clip(shape = AppShapes.rounded(spacings.cornerRadius))
                .background(color = colors.backgroundColor)
                .clickable { onClick() }
                .testTag("MenuSearchBar"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's content description and the label both use the search hint string, so
            // screen readers announce the hint.
            Icon(
                painter = painterResource(Drawables.iconography_jet_search_active),
                contentDescription = stringResource(StringResources2.search_view_hint),
                modifier = Modifier.padding(spacings.small),
                tint = colors.iconColor
            )

            Text(
                text = stringResource(StringResources2.search_view_hint),
                modifier = Modifier.padding(vertical = spacings.small),
                color = colors.contentSubdued
            )
        }
    }
}
