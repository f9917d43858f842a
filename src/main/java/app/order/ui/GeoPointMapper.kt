/*
 * Builds a LatLng from a route event, or null if either coordinate is missing.
 */
package app.order.ui

import app.basket5.OrderRouteEvent
import com.google.android.gms.maps.model.LatLng

internal fun OrderRouteEvent.toLatLng(): LatLng? = latitude
    ?.let { lat -> longitude?.let { lng -> LatLng(lat, lng) } }
