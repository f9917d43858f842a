/*
 * Extension helpers that read a postal code's raw text and wrap a Location2's latitude or
 * longitude as options, which are empty for any location that is not LatLng.
 */
package app.search2

import app.model2.Location2
import app.placement.Latitude
import app.placement.Longitude
import app.placement.PostalCode
import fp.map
import fp.none
import fp.some
import functional.types.Option2

fun PostalCode.text(): String = value

fun Location2.latitudes(): Option2<Latitude> = when (this) {
    is Location2.LatLng -> some(latitude).map(::Latitude)
    else -> none()
}

fun Location2.longitudes(): Option2<Longitude> = when (this) {
    is Location2.LatLng -> some(longitude).map(::Longitude)
    else -> none()
}
