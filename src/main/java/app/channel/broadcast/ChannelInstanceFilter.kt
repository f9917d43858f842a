/*
 * Predicate that is true only for MessageCollectionHandler instances; null gives false.
 */
package app.channel.broadcast

import app.collection.MessageCollectionHandler

object ChannelInstanceFilter : Function1<Any?, Boolean> {

    override fun invoke(p1: Any?) = p1 is MessageCollectionHandler
}
