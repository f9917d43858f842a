/*
 * Shows values below 1.0 as whole metres, so 0.25 becomes 250 m, and larger values as kilometres
 * with one decimal.
 */
package app.data

class MetricDistanceFormatter : DistanceFormatter() {

    override fun convertDistance(distance: Double): Double {
        return if (distance < 1.0) {
            distance * 1000
        } else {
            distance
        }
    }

    override fun formatPattern(distance: Double): String {
        return if (distance < 1.0) "%.0f m" else "%.1f km"
    }
}
