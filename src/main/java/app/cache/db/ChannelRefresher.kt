/*
 * Function object that resets a group channel's message chunk; invoke() just delegates to
 * refresh().
 */
package app.cache.db

import com.sendbird.android.channel.GroupChannel

object ChannelRefresher : (GroupChannel) -> Unit {
    fun refresh(
        groupChannel: GroupChannel
    ) {
        groupChannel.resetMessageChunk()
    }

    override operator fun invoke(groupChannel: GroupChannel) = refresh(groupChannel)
}
