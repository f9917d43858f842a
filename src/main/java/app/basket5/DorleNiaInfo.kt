/*
 * Pairs a channel name with its channel key in one value.
 */
package app.basket5

data class DorleNiaInfo(
    val channelName: String,
    val channelKey: String,
)
