/*
 * Startup hook that sets up the live-order notification channel by calling
 * LiveOrderChannel.createChannel.
 */
package app.liveorder

import initializers.Initializer

class LiveOrderChannelInitializer(
    private val liveOrderChannel: LiveOrderChannel,
) : Initializer {
    private val name: String = "LiveOrderNotificationChannelInitializer"

    override fun initialize() {
        liveOrderChannel.createChannel()
    }
}
