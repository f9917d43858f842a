/*
 * Leaves the distance unchanged and shows it in miles with one decimal, so 2.34 becomes 2.3 mi.
 */
package app.data

class ImperialDistanceFormatter : DistanceFormatter() {

    override fun convertDistance(distance: Double): Double {
        return distance
    }

    override fun formatPattern(distance: Double): String {
        return "%.1f mi"
    }
}
