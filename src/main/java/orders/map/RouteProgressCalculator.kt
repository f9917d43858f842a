/*
 * Finds the point at a given fraction along a polyline. Segment lengths are straight-line
 * distances in degrees, not metres. A segment with an invalid endpoint counts as zero length and
 * is skipped, so progress is spread only over valid segments.
 */
package orders.map

import com.google.android.gms.maps.model.LatLng
import kotlin.math.pow
import kotlin.math.sqrt

class RouteProgressCalculator(
    private val isValidCoordinateUseCase: LatLngValidator
) {
    fun pointAtProgress(route: List<LatLng>, progress: Float): LatLng? {
        if (route.isEmpty()) {
            return null
        }
        if (route.size == 1) {
            return route.first()
        }

        // Progress at or beyond either end returns that end point without validating it.
        if (progress >= 1f) {
            return route.last()
        }

        if (progress <= 0f) {
            return route.first()
        }

        val segmentLengths = route.zipWithNext().map { (start, end) ->
            if (isValidCoordinateUseCase.isValid(start) && isValidCoordinateUseCase.isValid(end)) {
                sqrt((end.latitude - start.latitude).pow(2.0) + (end.longitude - start.longitude).pow(2.0))
            } else {
                0.0
            }
        }

        val totalLength = segmentLengths.sum()
        // This happens when every point coincides or every segment has an invalid endpoint.
        if (totalLength == 0.0) {
            return null
        }

        val targetLength = totalLength * progress
        var traversed = 0.0

        for (i in 0 until route.size - 1) {
            val start = route[i]
            val end = route[i + 1]

            if (!isValidCoordinateUseCase.isValid(start) || !isValidCoordinateUseCase.isValid(end)) {
                continue
            }

            val segmentLength =
                sqrt((end.latitude - start.latitude).pow(2.0) + (end.longitude - start.longitude).pow(2.0))

            val nextTraversed = traversed + segmentLength

            // Example: with segment lengths 3 and 1 and progress 0.5, the target is 2, which falls
            // in the first segment at fraction 2/3.
            if (nextTraversed >= targetLength) {
                val lat =
                    start.latitude + (end.latitude - start.latitude) * ((targetLength - traversed) / segmentLength)
                val lng =
                    start.longitude + (end.longitude - start.longitude) * ((targetLength - traversed) / segmentLength)

                // A zero-length segment reached exactly gives 0/0, which is NaN, so the loop moves
                // on to the next segment.
                if (!lat.isNaN() && !lng.isNaN()) {
                    return LatLng(lat, lng)
                }
            }

            traversed = nextTraversed
        }

        // This is reached if rounding leaves the target slightly past the summed lengths.
        return route.last()
    }
}
