/*
 * Draws a map marker as a vertical stack: a pin shape tinted with pinColor with a smaller tinted
 * icon on top, then a small ringed dot below it. Callers pick the icon drawable and pin color, and
 * the icon and the dot's fill share iconColor, which defaults to a ThemeValues color.
 */
package welvavex

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.orders.ImageResources
import shapes.AppShapes
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues

@Composable
fun MapMarker(
    @DrawableRes iconRes: Int,
    pinColor: Color,
    modifier: Modifier = Modifier,
    iconColor: Color = ThemeValues.colors.markerIconColor(),
) {
    // The column is a fixed 112dp tall with its content at the top, so any space left below the
    // dot stays empty.
    Column(
        modifier = modifier.height(112.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            Icon(
                painter = painterResource(ImageResources.order_pin_background),
                contentDescription = null,
                tint = pinColor,
            )
            // This icon is drawn after the pin background, so it sits on top; 6dp padding plus a
            // 28dp size puts it in the 6dp to 34dp square from the pin's top-start corner.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(6.dp)
                    .size(28.dp),
                tint = iconColor,
            )
        }

        // The 10dp dot sits 3dp below the pin, filled with iconColor and outlined by a 2dp
        // pinColor ring.
        Box(
            modifier = Modifier
                .padding(top = 3.dp)
                .border(width = 2.dp, color = pinColor, shape = AppShapes.circle)
                .size(10.dp)
                .background(color = iconColor, shape = AppShapes.circle),
        )
    }
}

@SuppressWarnings("MagicNumber")
@Preview(showBackground = true)
@Composable
private fun MapMarkerPreview() {
    JetBridgeTheme(true) {
        MapMarker(
            iconRes = app.resources.orders.ImageResources.orders_all,
            pinColor = ThemeValues.colors.markerPinColor(),
        )
    }
}
