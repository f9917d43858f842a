/*
 * Maps a message collection handler to the key set of its cacheKeys map.
 */
package app.channel.broadcast

import app.collection.MessageCollectionHandler

internal object ChannelMemberIdSelector : Function1<MessageCollectionHandler, Set<String>> {

    override fun invoke(p1: MessageCollectionHandler) = p1.cacheKeys.keys
}
