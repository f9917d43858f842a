/*
 * Immutable value pairing two coordinate lists, steps and bounds.
 */
package order.model

import com.google.android.gms.maps.model.LatLng

data class ObvaRix(
    val steps: List<LatLng>,
    val bounds: List<LatLng>,
)
