/*
 * Map display mode reported in contexts; each value maps one-to-one in toMode.
 */
package location.mapvalidation.events

enum class MapValidationMode {
    ROAD,
    SATELLITE
}
