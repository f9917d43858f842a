/*
 * Creates the live-order notification channel synchronously, on whichever thread calls
 * initialize(), by delegating to LiveOrderChannel.createChannel().
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import app.liveorder.LiveOrderChannel

class LiveOrderNotificationChannelInitializer(
    private val liveOrderChannel: LiveOrderChannel
) : Initializer {

    override val name: String
        get() = "LiveOrderNotificationChannelInitializer"

    override fun initialize() {
        liveOrderChannel.createChannel()
    }
}
