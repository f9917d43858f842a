/*
 * Declares three banner kinds as fixed enum constants.
 */
package seasonal

enum class SeasonalBanner {
    XMAS,
    NEW_YEAR,
    MAINTENANCE
}
