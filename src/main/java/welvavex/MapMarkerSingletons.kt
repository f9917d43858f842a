/*
 * Holds one composable lambda, created once, that draws a MapMarker with the bike icon and the
 * theme's marker pin and icon colours.
 */
package welvavex

import androidx.compose.runtime.Composable
import app.theme3.JetThemeValues
import drawables.PieIconIds

@Suppress("ObjectPropertyNaming")
private object MapMarkerSingletons {
    val `lambda-1` = @Composable {
        MapMarker(
            iconRes = PieIconIds.ic_pie_travel_transport_bike,
            pinColor = JetThemeValues.colors.markerPinColor(),
            iconColor = JetThemeValues.colors.markerIconColor()
        )
    }
}
