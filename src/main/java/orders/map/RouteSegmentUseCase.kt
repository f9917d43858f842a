/*
 * Trims an existing route so it starts at a focus location and computes the bounding box of the
 * trimmed part. reuseRoute walks the route once and uses sliceRouteFrom to find the first edge
 * that RouteProximityChecker reports as near the focus. It then widens min/max latitude and
 * longitude over the points after that edge. The result holds the focus followed by the remaining
 * points, plus two corners; it is null when no edge is near the focus.
 */
package orders.map

import com.google.android.gms.maps.model.LatLng

class RouteSegmentUseCase(
    private val isLocationOnEdgeUseCase: RouteProximityChecker
) {

    /**
     * Represents a reused segment of an existing route.
     *
     * @property steps The reused steps of the route, starting with the focus location.
     * @property bounds The boundaries of the reused segment, represented as two opposite corners.
     */
    data class ReusedRoute(
        val steps: List<LatLng>,
        val bounds: List<LatLng>
    )

    fun reuseRoute(route: List<LatLng>, focusLocation: LatLng): ReusedRoute? {
        var reusedSteps: List<LatLng>? = null
        var minLatitude: Double = focusLocation.latitude
        var maxLatitude: Double = focusLocation.latitude
        var minLongitude: Double = focusLocation.longitude
        var maxLongitude: Double = focusLocation.longitude

        /**
         * For route A,B,C,D with the focus near only B–C: index 0 fails, index 1 matches, C–D does
         * not, so steps are [focus,C,D] and bounds cover the focus, C and D.
         */
        var startIndex = 0
        while (startIndex < route.size) {
            if (reusedSteps == null) {
                val segment = sliceRouteFrom(startIndex, route, focusLocation)
                if (segment != null) {
                    reusedSteps = segment
                    // Prefer the following segment (and skip its index) when the focus location lies on it too
                    val nextIndex = startIndex + 1
                    val nextSegment = sliceRouteFrom(nextIndex, route, focusLocation)
                    if (nextSegment != null) {
                        startIndex = nextIndex
                        reusedSteps = nextSegment
                    }
                } else {
                    reusedSteps = null
                }
            } else {
                val latLng = route[startIndex]
                minLatitude = minOf(latLng.latitude, minLatitude)
                maxLatitude = maxOf(latLng.latitude, maxLatitude)

                minLongitude = minOf(latLng.longitude, minLongitude)
                maxLongitude = maxOf(latLng.longitude, maxLongitude)
            }
            startIndex++
        }

        /**
         * The corners are (max lat, min lng) and (min lat, max lng), the top-left and bottom-right
         * of the box.
         */
        reusedSteps?.let { steps ->
            val reusedBounds = listOf(
                LatLng(maxLatitude, minLongitude),
                LatLng(minLatitude, maxLongitude)
            )
            return ReusedRoute(
                steps = steps,
                bounds = reusedBounds
            )
        }
        return null
    }

    private fun sliceRouteFrom(
        startPosition: Int,
        route: List<LatLng>,
        focusLocation: LatLng
    ): List<LatLng>? =
        if (startPosition < route.size - 1 && isLocationOnEdgeUseCase.isNearSegment(route[startPosition], route[startPosition + 1], focusLocation)) {
            // The last index has no outgoing edge, so it always yields null.
            listOf(focusLocation) + route.subList(startPosition + 1, route.size)
        } else {
            null
        }
}
