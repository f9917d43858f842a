/*
 * A location is either coordinates carrying an optional slug, or a slug carrying optional
 * coordinates.
 */
package app.model2

import fp.none
import functional.types.Option2

sealed interface Location2 {
    data class LatLng(
        val latitude: Double,
        val longitude: Double,
        val slug: Option2<Slug> = none()
    ) : Location2

    /**
     * Coordinates here are private, yet still count in equals and hashCode.
     */
    data class Slug(
        val value: String,
        private val latitude: Option2<Double> = none(),
        private val longitude: Option2<Double> = none()
    ) : Location2
}
