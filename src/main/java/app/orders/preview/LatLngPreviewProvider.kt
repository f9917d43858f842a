/*
 * Supplies no LatLng values, because its sequence is empty.
 */
package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.google.android.gms.maps.model.LatLng

internal class LatLngPreviewProvider : PreviewParameterProvider<LatLng> {
    override val values: Sequence<LatLng> = emptySequence()
}
