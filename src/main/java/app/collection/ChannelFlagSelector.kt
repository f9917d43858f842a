/*
 * Predicate that returns the result of calling the channel's p2().
 */
package app.collection

import com.sendbird.android.channel.p0_2

internal object ChannelFlagSelector : Function1<p0_2, Boolean> {
    override fun invoke(groupChannel: p0_2): Boolean = groupChannel.p2()
}
