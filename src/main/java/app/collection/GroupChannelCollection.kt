package app.collection

import app.cache4.dispatchWithStackTrace
import app.channel.broadcast.ChannelManager
import app.channel.query.GroupChannelListQuery
import app.chat.handlers.ChannelListChangeHandler
import app.events.dispatch.EventDispatcher
import app.log.Logger2
import com.sendbird.android.auth.internal.utils.ExecutorFactory
import com.sendbird.android.auth.internal.utils.executeIfActive
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import session.SessionState
import java.util.concurrent.ExecutorService

/**
 * The current user's group channels that pass the query. Channel events keep the list current: a
 * channel that comes to pass the query is created in it, one that changes is updated, one that no
 * longer passes (or is deleted, or left) is deleted; each change is told to the collection handler.
 * With isAutoRefresh the list is read again from the query's first page after each new connection.
 */
class GroupChannelCollection internal constructor(
    context: SessionState,
    channelManager: ChannelManager,
    statCollectorManager: StatManager,
    withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit,
    userId: String,
    private val query: GroupChannelListQuery,
    private val isAutoRefresh: Boolean,
) : BaseCollection(context, channelManager, statCollectorManager, withEventDispatcher, userId) {

    private var collectionHandler: ChannelListChangeHandler? = null

    /** Refreshes read the server here, off the command dispatcher's thread. */
    private val refreshExecutor: ExecutorService = ExecutorFactory.createSingle("gcc-r")
    private val channels = LinkedHashMap<String, GroupChannel>()

    init {
        registerHandlers()
    }

    /** The channels held now, in the order they came. */
    val channelList: List<GroupChannel>
        get() = synchronized(channels) { channels.values.toList() }

    fun setCollectionHandler(handler: ChannelListChangeHandler?) {
        // As with the message collections, a disposed collection takes no new handler.
        if (handler != null && isDisposed) {
            Logger2.warning("GroupChannelCollectionHandler is not set because collection has been disposed")
            return
        }
        collectionHandler = handler
    }

    override fun onReset() {
        if (isAutoRefresh) refresh()
    }

    override fun onLoginChanged(logout: Boolean) {
        if (logout) dispose(false)
    }

    override fun onReconnectStatus(fromReconnect: Boolean) {
        if (!fromReconnect && isAutoRefresh) refresh()
    }

    override fun onChannelEvent(collectionEventSource: CollectionEventSource, eventDetail: ChannelEvent, channel: BaseChannel) {
        if (channel is GroupChannel) apply(collectionEventSource, eventDetail, listOf(channel))
    }

    override fun onChannelsEvent(collectionEventSource: CollectionEventSource, eventDetail: ChannelEvent, channels: List<BaseChannel>) {
        apply(collectionEventSource, eventDetail, channels.filterIsInstance<GroupChannel>())
    }

    override fun onChannelDeleted2(collectionEventSource: CollectionEventSource, eventDetail: ChannelEvent, channelUrl: String, channelType: ChannelType) {
        val removed = synchronized(channels) { channels.remove(channelUrl) } ?: return
        notifyDeleted(GroupChannelContext(collectionEventSource, eventDetail), listOf(removed.url))
    }

    override fun onSelfLeft(collectionEventSource: CollectionEventSource, eventDetail: ChannelEvent, channel: BaseChannel) {
        onChannelDeleted2(collectionEventSource, eventDetail, channel.url, channel.channelType)
    }

    /** Reads the query's first page again on the refresh executor and applies it as a changelog. */
    private fun refresh() {
        refreshExecutor.executeIfActive {
            try {
                val fresh = query.copy().nextBlocking2(true)
                apply(CollectionEventSource.CHANNEL_CHANGELOG, ChannelEvent.NoData, fresh)
            } catch (e: SendbirdException) {
                Logger2.warning("channel collection refresh failed: ${e.message}")
            }
        }
    }

    override fun dispose(kill: Boolean) {
        super.dispose(kill)
        refreshExecutor.shutdown()
    }

    private fun apply(source: CollectionEventSource, eventDetail: ChannelEvent, changed: List<GroupChannel>) {
        if (changed.isEmpty()) return
        val added = mutableListOf<GroupChannel>()
        val updated = mutableListOf<GroupChannel>()
        val deleted = mutableListOf<GroupChannel>()
        synchronized(channels) {
            changed.forEach { channel ->
                val held = channels.containsKey(channel.url)
                when {
                    query.matches(channel) -> {
                        channels[channel.url] = channel
                        if (held) updated.add(channel) else added.add(channel)
                    }
                    held -> {
                        channels.remove(channel.url)
                        deleted.add(channel)
                    }
                }
            }
        }
        val results = GroupChannelCacheUpsertResults(source, eventDetail, added, updated, deleted)
        if (!results.hasChanges()) return
        val context = results.eventContext
        if (results.addedChannels.isNotEmpty()) dispatch { onChannelsCreated(context, results.addedChannels) }
        if (results.updatedChannels.isNotEmpty()) dispatch { onChannelsUpdated(context, results.updatedChannels) }
        if (results.deletedChannels.isNotEmpty()) notifyDeleted(context, results.deletedChannels.map { it.url })
    }

    private fun notifyDeleted(context: GroupChannelContext, urls: List<String>) {
        dispatch { onChannelsDeleted(context, urls) }
    }

    private fun dispatch(action: ChannelListChangeHandler.() -> Unit) {
        collectionHandler.dispatchWithStackTrace(action)
    }
}
