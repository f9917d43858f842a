/*
 * Draws a one-row banner with a tinted location pin icon, a title that takes the leftover width,
 * and a small fixed-width inverse button. The button hands presses straight to the caller's
 * callback, and the banner keeps no state of its own. A private preview renders it inside the
 * theme with an empty callback.
 */
package menu.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.painterRes
import app.resources4.StringResources2
import drawables.PieIconIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
fun QuickCollectStadiumMapBanner(onMapButtonPressed: () -> Unit) {
    // The background comes before the padding in the chain, so the colour also fills the vertical
    // padding area.
    Row(
        modifier = Modifier
            .background(JetThemeValues.colors.containerSubtle, JetThemeValues.shapes.medium)
            .padding(vertical = JetThemeValues.spacings.small)
            .testTag("STADIUM_MAP_BANNER_TEST_TAG"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The row pads only vertically, so the icon's start padding and the button's end padding
        // set the horizontal insets.
        Icon(
            modifier = Modifier.padding(start = JetThemeValues.spacings.medium).size(24.dp),
            icon = IconContent.TintedIcon(
                painterRes(PieIconIds.ic_pie_location_route_pin),
                null,
                tint = JetThemeValues.colors.primary,
            ),
        )
        // weight(1f) measures the title after the icon and the button, so a long title wraps in
        // the leftover space instead of pushing the button off the row.
        Text(
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.large)
                .weight(1f),
            text = stringResource(StringResources2.stadium_map_card_title),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.body,
        )
        // Separate test tags on the row and on this button let UI tests find the banner and click
        // the button on their own.
        PieButton(
            label = stringResource(StringResources2.stadium_map_card_button_text),
            onClick = onMapButtonPressed,
            variant = ButtonVariant2.Inverse,
            modifier = Modifier
                .padding(
                    start = JetThemeValues.spacings.medium,
                    end = JetThemeValues.spacings.medium,
                )
                .testTag("STADIUM_MAP_BUTTON_TEST_TAG"),
            size = ComponentSize2.ExtraSmall,
            width = WidthMode.Fixed,
        )
    }
}

@PackagePreviews
@Composable
private fun QuickCollectStadiumMapCardPreview() {
    JetBridgeTheme(true) {
        QuickCollectStadiumMapBanner(onMapButtonPressed = {})
    }
}
