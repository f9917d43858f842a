/*
 * Lists the location provider options: GOOGLE_PLACES or NONE.
 */
package app.basket.display

enum class LocationProvider {

    GOOGLE_PLACES,

    NONE;
}
