// Stand-in for the chat SDK's public channel base (the SDK is not served; src/main/java holds its
// internals, which hand channels around under this name): the members its compiled callers use.
package com.sendbird.android.channel

/**
 * A chat channel, known by its URL. Two channels are the same channel when kind and URL match.
 */
abstract class BaseChannel(val url: String) {
    abstract val channelType: ChannelType

    var isFrozen: Boolean = false

    /** The channel's display name (its payload's "name"). */
    var name: String = ""

    /** The channel's last payload; a dirty one came from the local cache, not the server. */
    var json: com.google.gson.JsonObject = com.google.gson.JsonObject().apply { addProperty("channel_url", url) }
    var isDirty: Boolean = false

    /** The channel's row in the local cache, once stored. */
    var rowId: Long? = null
        private set

    fun updateRowId(id: Long) {
        rowId = id
    }

    var createdAt: Long = 0L

    /** When a message collection of this channel was last opened. */
    var lastAccessedAt: Long = 0L

    /** Feed channels are never written to the local cache. */
    val isCacheable: Boolean get() = this !is FeedChannel

    fun applyJson(obj: com.google.gson.JsonObject) {
        json = obj
        obj.get("name")?.takeIf { it.isJsonPrimitive }?.let { name = it.asString }
    }

    private val metaData = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val operatorList = java.util.concurrent.CopyOnWriteArrayList<com.sendbird.android.user.User>()

    val cachedMetaData: Map<String, String> get() = metaData.toMap()
    val operators: List<com.sendbird.android.user.User> get() = operatorList.toList()

    fun upsertMetaData(map: Map<String, String>, ts: Long) {
        metaData.putAll(map)
    }

    fun deleteMetaData(keys: List<String>, ts: Long) {
        keys.forEach { metaData.remove(it) }
    }

    fun setOperators(operators: List<com.sendbird.android.user.User>, ts: Long) {
        operatorList.clear()
        operatorList.addAll(operators)
    }

    override fun equals(other: Any?): Boolean =
        other is BaseChannel && other.channelType == channelType && other.url == url

    override fun hashCode(): Int = 31 * channelType.hashCode() + url.hashCode()

    override fun toString(): String = "${channelType.value} channel $url"

    /** The channel's custom type (its payload's "custom_type"), if any. */
    var customType: String? = null

    /** The current user's role here (a message it sends carries it): none unless the channel kind knows it. */
    open val currentUserRole: Role get() = Role.NONE

    /** The ids of the channel's pinned messages and the latest pinned one, as the pin events give them. */
    var pinnedMessageIds: List<Long> = emptyList()
        private set
    var lastPinnedMessage: app.messageform.BaseMessage? = null
    private var pinnedMessagesUpdatedAt = 0L

    /**
     * Applies a pin event's data ("pinned_message_ids"); an older event than the last one applied
     * is ignored. True when the pinned ids changed (a latest pinned message no longer pinned is dropped).
     */
    fun updatePinnedMessages(data: com.google.gson.JsonObject, ts: Long): Boolean {
        if (ts < pinnedMessagesUpdatedAt) return false
        pinnedMessagesUpdatedAt = ts
        val ids = data.get("pinned_message_ids")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asLong } ?: return false
        if (ids == pinnedMessageIds) return false
        pinnedMessageIds = ids
        if (lastPinnedMessage?.messageId !in ids) lastPinnedMessage = null
        return true
    }

    /** The channel as the local cache stores it: its last payload (with its kind) as JSON bytes. */
    fun serialize(): ByteArray =
        json.deepCopy().apply { addProperty("channel_type", channelType.value) }.toString().toByteArray()

    companion object {
        /** A channel rebuilt from bytes serialize() wrote; null when they hold no channel payload. */
        fun fromSerializedData(data: ByteArray?): BaseChannel? {
            val obj = data?.let {
                runCatching { com.google.gson.JsonParser.parseString(String(it)).asJsonObject }.getOrNull()
            } ?: return null
            val url = obj.get("channel_url")?.takeIf { it.isJsonPrimitive }?.asString ?: return null
            val channel = when (obj.get("channel_type")?.takeIf { it.isJsonPrimitive }?.asString) {
                ChannelType.OPEN.value -> OpenChannel(url)
                ChannelType.FEED.value -> FeedChannel(url)
                else -> GroupChannel(url)
            }
            channel.applyJson(obj)
            return channel
        }
    }
}
