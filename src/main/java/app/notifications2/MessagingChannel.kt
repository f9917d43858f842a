/*
 * Publishes each notification to two streams: a buffered channel, where each item reaches only one
 * collector, and a shared flow that broadcasts to all current subscribers.
 */
package app.notifications2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import pushnotifications.NotificationData

object MessagingChannel {

    private val channel = Channel<NotificationData>(Channel.BUFFERED)
    private val flow = channel.receiveAsFlow()

    private val sharedFlow = MutableSharedFlow<NotificationData>()
    private val readOnlySharedFlow: SharedFlow<NotificationData> = sharedFlow

    fun getFlow(): Flow<NotificationData> = flow

    fun getReadOnlySharedFlow(): SharedFlow<NotificationData> = readOnlySharedFlow

    suspend fun post(notification: NotificationData) {
        withContext(Dispatchers.IO) {
            channel.send(notification)
            // Emission comes after send, so a full channel buffer with no collector also holds
            // back the shared flow; with no subscribers, emit drops the item.
            sharedFlow.emit(notification)
        }
    }
}
