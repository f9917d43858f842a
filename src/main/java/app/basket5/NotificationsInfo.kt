/*
 * Holds a notifications provider name with its channel name and key.
 */
package app.basket5

data class NotificationsInfo(val providerName: String, val channelName: String, val channelKey: String)
