/*
 * Template for turning a distance into text: subclasses supply a unit conversion and a format
 * pattern, both chosen from the unconverted distance.
 */
package app.data

abstract class DistanceFormatter {

    fun format(distance: Double): String {
        val convertedDistance = convertDistance(distance)
        val pattern = formatPattern(distance)
        return String.format(pattern, convertedDistance)
    }

    protected abstract fun convertDistance(distance: Double): Double

    protected abstract fun formatPattern(distance: Double): String
}
