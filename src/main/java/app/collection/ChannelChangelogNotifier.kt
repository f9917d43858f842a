/*
 * When invoked, reports the bound group channel's URL as deleted to the bound collection, tagged
 * with the channel changelog source; the collection passed in is not used.
 */
package app.collection

import com.sendbird.android.channel.GroupChannel

internal class ChannelChangelogNotifier(
    private val collection: BaseMessageCollection<*>,
    private val groupChannel: GroupChannel
) : Function1<BaseMessageCollection<*>, Unit> {
    override fun invoke(noAutomationCollection: BaseMessageCollection<*>) {
        collection.notifyChannelDeleted(
            CollectionEventSource.CHANNEL_CHANGELOG,
            ChannelEvent.NoData,
            groupChannel.url
        )
    }
}
