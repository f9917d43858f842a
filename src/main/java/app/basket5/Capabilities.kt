/*
 * Groups the three capability settings of an order into one value.
 */
package app.basket5

data class Capabilities(
    val driverTracking: DriverTracking,
    val scanToCollect: ScanToCollect,
    val indoorPartner: IndoorPartner,
)
