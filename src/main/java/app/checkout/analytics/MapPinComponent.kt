/*
 * Names the map pin screen and its confirm and cancel actions for analytics.
 */
package app.checkout.analytics

enum class MapPinComponent(val componentName: String){
    PIN_THE_MAP_LOCATION("pinTheMapLocation"),
    CONFIRM("confirm"),
    CANCEL("cancel")
}
