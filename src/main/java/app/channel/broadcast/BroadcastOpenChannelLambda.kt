/*
 * Function object that calls onChannelEntered on the given handler with the stored channel. A
 * channel that is not an OpenChannel makes the cast throw ClassCastException.
 */
package app.channel.broadcast

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.OpenChannel
import app.chat.handlers.OpenChannelHandlerAdapter
import kotlin.jvm.internal.Lambda

private class BroadcastOpenChannelLambda(private val channel: BaseChannel) :
    Lambda<Unit>(1), (OpenChannelHandlerAdapter) -> Unit {
    override fun invoke(handler: OpenChannelHandlerAdapter) {
        handler.onChannelEntered(channel as OpenChannel)
    }
}
