package orders.map

import app.order.ui.distanceMeters
import com.google.android.gms.maps.model.LatLng

/**
 * Helper class responsible for checking whether a focus location is adjacent to a route segment.
 */
class RouteProximityChecker {
    
    /**
     * Returns true when the [focusLocation] is within 10 meters of the segment defined by
     * [segmentStart] and [segmentEnd], assuming an approximately linear projection.
     */
    fun isNearSegment(segmentStart: LatLng, segmentEnd: LatLng, focusLocation: LatLng): Boolean {
        val projectedPoint = projectOntoSegment(segmentStart, segmentEnd, focusLocation)
        return focusLocation.distanceMeters(projectedPoint) <= 10.0
    }
    
    private fun projectOntoSegment(start: LatLng, end: LatLng, point: LatLng): LatLng {
        val dx = end.longitude - start.longitude
        val dy = end.latitude - start.latitude
        val denominator = dx * dx + dy * dy
        
        // factor is where the perpendicular from the point meets the segment's line, as a fraction
        // of the segment.
        val factor = ((point.longitude - start.longitude) * dx + (point.latitude - start.latitude) * dy) / denominator
        // Clamping to [0, 1] keeps the projection on the segment, so a point past either end is
        // measured to that endpoint.
        val clampedFactor = kotlin.math.max(0.0, kotlin.math.min(1.0, factor))
        return LatLng(
            start.latitude + dy * clampedFactor,
            start.longitude + dx * clampedFactor
        )
    }
}
