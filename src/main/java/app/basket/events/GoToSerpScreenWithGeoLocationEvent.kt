/*
 * Delivery screen event carrying an area id and its latitude and longitude as Doubles.
 */
package app.basket.events

data class GoToSerpScreenWithGeoLocationEvent(val areaId: String, val latitude: Double, val longitude: Double) : DeliveryScreenEvent()
