/*
 * Draws a driver waypoint marker on a map layer. An outer box is pinned to the given coordinate
 * with alignToLocation, and inside it sits a 14dp circle with a 3dp ring. Both colours come from
 * JetThemeValues, so the marker follows the active theme.
 */
package welvavex

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.google.android.gms.maps.model.LatLng
import shapes.AppShapes

@Composable
fun MapComposeLayerScope.DriverWaypoint(
    location: LatLng,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.alignToLocation(location),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .size(14.dp)
                .border(
                    width = 3.dp,
                    color = JetThemeValues.colors.markerBorder(),
                    shape = AppShapes.circle,
                )
                .background(
                    color = JetThemeValues.colors.markerFill(),
                    shape = AppShapes.circle
                )
        )
    }
}

@Composable
private fun DriverWaypointPreview() = JetBridgeTheme(true) {

}
