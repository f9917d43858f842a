/*
 * Names geocode accuracy levels, plus UNKNOWN and NOT_FOUND as values outside those levels.
 */
package address

enum class GeocodeAccuracy {
    GOOGLE_ROOFTOP,
    GOOGLE_RANGE_INTERPOLATED,
    GOOGLE_GEOMETRIC_CENTER,
    GOOGLE_APPROXIMATE,
    UNKNOWN,
    NOT_FOUND,
}
