// Stand-in for the chat SDK's public open channel (the SDK is not served; src/main/java holds its internals).
package com.sendbird.android.channel

/** A channel anyone may enter. */
open class OpenChannel(url: String) : BaseChannel(url) {
    override val channelType: ChannelType get() = ChannelType.OPEN

    var participantCount: Int = 0
        private set
    private var participantCountTs = 0L

    /** The count an event gave, unless a later one was already applied. */
    fun updateParticipantCount(count: Int, ts: Long) {
        if (ts < participantCountTs) return
        participantCountTs = ts
        participantCount = count
    }

    companion object {
        private val enteredUrls = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

        /** Whether the current user is in the open channel of this URL (its messages are delivered). */
        fun isEntered(channelUrl: String): Boolean = channelUrl in enteredUrls

        /** The current user is out of the channel (banned, or the channel was deleted). */
        fun exit(channelUrl: String) {
            enteredUrls.remove(channelUrl)
        }

        /** The chat cache's memory clear: no open channel is held as entered any more. */
        internal fun clearCache() {
            enteredUrls.clear()
        }

        /** After a reconnect the server no longer counts the user in: enters each of those channels again. */
        internal fun enterAgain(connection: app.session3.SendbirdConnection) {
            enteredUrls.forEach { url -> connection.sendCommand(false, app.command.ChannelEnterCommand(url), null) }
        }
    }
}
