/*
 * Calls the listener, with no arguments, for each message from the channel's shared flow whose
 * entityType attribute equals AppSection.ORDER's value. The collection runs in the given scope and
 * stops when that scope is cancelled.
 */
package com.renvalio.helpcentre.pushnotification

import app.notifications2.MessagingChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import pushnotifications.AppSection

class HelpNotificationHandler(private val messagingChannel: MessagingChannel) {

    /**
     * Each call launches another collector, so calling it twice fires the listener twice per
     * message.
     */
    fun start(scope: CoroutineScope, listener: () -> Unit) {
        scope.launch {
            messagingChannel.getReadOnlySharedFlow()
                .filter {
                    AppSection.ORDER.value == it.attributes["entityType"]
                }.collect {
                    listener.invoke()
                }
        }
    }
}
