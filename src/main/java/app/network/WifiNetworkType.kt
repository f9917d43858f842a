/*
 * Describes the WiFi connection type as unmetered, under the name "WiFi".
 */
package app.network

internal object WifiNetworkType : ConnectivityChecker() {

    override var unmetered: Boolean = true

    override var name: String = "WiFi"
}
