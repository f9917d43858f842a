/*
 * Holds a provider name and a channel name and key.
 */
package app.basket5

data class TrackingInfo(
    val providerName: String,
    val channelName: String,
    val channelKey: String
)
