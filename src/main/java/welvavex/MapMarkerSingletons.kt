package welvavex

import androidx.compose.runtime.Composable
import app.theme3.JetThemeValues
import drawables.PieIconIds

@Suppress("ObjectPropertyNaming")
private object MapMarkerSingletons {
    /**
     * Created once with the object; the theme colours are read each time the lambda composes.
     */
    val `lambda-1` = @Composable {
        MapMarker(
            drawable = PieIconIds.ic_pie_travel_transport_bike,
            backgroundColor = JetThemeValues.colors.markerBackground(),
            tint = JetThemeValues.colors.markerIconTint()
        )
    }
}
