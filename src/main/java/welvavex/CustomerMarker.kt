/*
 * Shows a customer pin on the map layer at a given coordinate. CustomerMarker wraps a MapMarker in
 * a Box that the layer scope's alignToLocation positions. The preview renders it with a
 * preview-mode layer scope inside the app theme.
 */
package welvavex

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.google.android.gms.maps.model.LatLng
import drawables.PieIconIds
import app.orders.preview.LatLngPreviewProvider
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues

@Composable
fun MapComposeLayerScope.CustomerMarker(
    location: LatLng,
    modifier: Modifier = Modifier
) {
    // The Box aligns to the location through alignToLocation, and TopStart keeps the pin at the
    // box's top-left corner.
    Box(
        modifier = modifier.alignToLocation(location),
        contentAlignment = Alignment.TopStart
    ) {
        MapMarker(
            iconRes = PieIconIds.ic_pie_people_user_circle,
            pinColor = ThemeValues.colors.customerMarkerBackground
        )
    }
}

@Preview
@Composable
private fun CustomerMarkerPreview(
    @PreviewParameter(LatLngPreviewProvider::class) location: LatLng
) {
    // The layer scope is built with isOnPreviewMode = true so the marker can render without a live
    // map.
    JetBridgeTheme(true) {
        MapComposeLayerScope(
            isOnPreviewMode = true
        ).CustomerMarker(
            location = location
        )
    }
}
