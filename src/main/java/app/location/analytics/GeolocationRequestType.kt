/*
 * Labels which geolocation request was made; logGeolocation writes the string, not the constant
 * name, as ModuleFeature, so editing a string changes the logged feature value.
 */
package app.location.analytics

enum class GeolocationRequestType(val geolocationRequestType: String) {
    GET_CURRENT_LOCATION_GOOD_NON_CACHED("getCurrentLocation[GOOD]_non_cached"),
    GET_CURRENT_LOCATION_GOOD_NON_CACHED_AUTO_SWITCH("getCurrentLocation[GOOD]_non_cached_auto_switch"),
    GET_CURRENT_LOCATION_ANY_NON_CACHED("getCurrentLocation[ANY]_non_cached"),
    GET_LAST_KNOWN_LOCATION_NON_CACHED("getLastKnownLocation_non_cached"),
    GET_CURRENT_LOCATION_FALLBACK("getCurrentLocation[FALLBACK_ANY]"),
    GET_LAST_KNOWN_LOCATION_GOOD_NON_CACHED("getLastKnownLocation[GOOD]_non_cached")
}
