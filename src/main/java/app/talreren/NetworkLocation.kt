/*
 * Country letters reported by the network, or Unknown when none are available.
 */
package app.talreren

sealed class NetworkLocation {
  data class Known(val countryLetters: String) : NetworkLocation()
  data object Unknown : NetworkLocation()
}
