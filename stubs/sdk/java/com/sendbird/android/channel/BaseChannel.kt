// Stand-in for the chat SDK's public channel base (the SDK is not served; the tree holds its internals,
// which hand channels around under this name): the channel's address, kind and the values its callers read.
package com.sendbird.android.channel

/**
 * A chat channel, known by its URL. Two channels are the same channel when kind and URL match.
 */
abstract class BaseChannel(
    val url: String,
    var name: String = "",
) {
    abstract val channelType: ChannelType

    var coverUrl: String = ""
    var data: String = ""
    var customType: String = ""
    var createdAt: Long = 0L
    var isFrozen: Boolean = false

    /** The same as [url]; the internals read it under this name. */
    val channelUrl: String get() = url

    override fun equals(other: Any?): Boolean =
        other is BaseChannel && other.channelType == channelType && other.url == url

    override fun hashCode(): Int = 31 * channelType.hashCode() + url.hashCode()

    override fun toString(): String = "${channelType.value} channel $url"
}
