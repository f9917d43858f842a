// Stand-in for the chat SDK's public group channel (the SDK is not served; src/main/java holds its
// internals). With no chat server here, a channel keeps its messages in memory.
package com.sendbird.android.channel

import app.messageform.BaseMessage
import app.messageform.SendingStatus
import com.google.gson.JsonObject
import com.sendbird.android.internal.message.MessageChunk
import com.sendbird.android.user.Member
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import sendbird.member.MemberState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A channel of invited members (the customer-care chat is one). */
open class GroupChannel(url: String) : BaseChannel(url) {
    override val channelType: ChannelType get() = ChannelType.GROUP

    private val messages = CopyOnWriteArrayList<BaseMessage>()

    /** The channel's messages, oldest first. */
    val messageList: List<BaseMessage> get() = messages.toList()

    /** Sends a text message from the sender: it joins the channel at once (no server to wait for). */
    fun sendUserMessage(sender: Sender, text: String): BaseMessage {
        val message = object : BaseMessage() {
            override val message: String = text
            override val sender: Sender = sender
            override val createdAt: Long = System.currentTimeMillis()
        }
        message.sendingStatus = SendingStatus.SUCCEEDED
        messages += message
        return message
    }

    // The channel's state that the SDK's channel manager keeps up to date from channel events.
    var lastMessage: BaseMessage? = null

    /** The range (oldest, latest timestamp) of messages synced into the cache; reset forgets it. */
    var messageChunk: MessageChunk? = null

    fun resetMessageChunk() {
        messageChunk = null
    }

    /** Widens the synced range by the new one (it becomes the range when there is none); true when it changed. */
    @Synchronized
    fun mergeMessageChunk(newChunk: MessageChunk): Boolean {
        val current = messageChunk
        if (current == null) {
            messageChunk = newChunk.copy()
            return true
        }
        return current.merge(newChunk)
    }

    /** Which of the channel's messages push a notification to the current user, with its value. */
    enum class PushTriggerOption(val value: String) { DEFAULT("default"), ALL("all"), OFF("off"), MENTION_ONLY("mention_only") }

    /** Messages sent before this time are purged from the channel (its cache keeps none older). */
    var messagePurgeOffset: Long = 0L

    var isPublic: Boolean = false
    var isDiscoverable: Boolean = false
    // A super group channel keeps no member list: its counts come with each event.
    var isSuper: Boolean = false
    var unreadMessageCount: Int = 0
    var unreadMentionCount: Int = 0
    var memberCount: Int = 0
    var joinedMemberCount: Int = 0
    var hiddenState: HiddenState = HiddenState.UNHIDDEN
    var myRole: Role = Role.NONE
    internal var myMemberState: MemberState = MemberState.NONE

    private val memberMap = ConcurrentHashMap<String, Member>()
    private val typingUsers = ConcurrentHashMap<String, User>()
    private val mutedUserIds = ConcurrentHashMap.newKeySet<String>()
    private val readReceipts = ConcurrentHashMap<String, Long>()
    private val deliveryReceipts = ConcurrentHashMap<String, Long>()

    val members: List<Member> get() = memberMap.values.toList()

    fun getMember(userId: String): Member? = memberMap[userId]

    fun addMember(member: Member, ts: Long) {
        memberMap[member.userId] = member
    }

    fun removeMember(user: User) {
        memberMap.remove(user.userId)
        typingUsers.remove(user.userId)
    }

    /** The counts after a member came or went (a channel that keeps its member list). */
    fun updateMemberCountFromMembers() {
        memberCount = memberMap.size
        joinedMemberCount = memberMap.size
    }

    /** A super channel's counts from an event's data; true when they changed. */
    fun updateMemberCounts(json: JsonObject, ts: Long): Boolean =
        updateMemberCounts(json.get("member_count")?.asInt ?: memberCount, json.get("joined_member_count")?.asInt ?: joinedMemberCount)

    fun updateMemberCounts(memberCount: Int, joinedMemberCount: Int): Boolean {
        val changed = memberCount != this.memberCount || joinedMemberCount != this.joinedMemberCount
        this.memberCount = memberCount
        this.joinedMemberCount = joinedMemberCount
        return changed
    }

    val typingUserList: List<User> get() = typingUsers.values.toList()

    /** True when the user's typing state changed. */
    fun setTyping(user: User, isTyping: Boolean): Boolean {
        if (isTyping) typingStartedAt[user.userId] = System.currentTimeMillis() else typingStartedAt.remove(user.userId)
        return if (isTyping) typingUsers.put(user.userId, user) == null else typingUsers.remove(user.userId) != null
    }

    fun isMuted(user: User): Boolean = user.userId in mutedUserIds

    fun setMuted(user: User, isMuted: Boolean) {
        if (isMuted) mutedUserIds += user.userId else mutedUserIds -= user.userId
    }

    /** The user's read time; true when it moved (or force, when it was set anyway). */
    fun updateReadReceipt(userId: String, ts: Long, force: Boolean): Boolean {
        val old = readReceipts[userId] ?: 0L
        if (!force && ts <= old) return false
        readReceipts[userId] = ts
        return ts != old
    }

    fun updateDeliveryReceipt(userId: String, ts: Long) {
        deliveryReceipts.merge(userId, ts, ::maxOf)
    }

    /** A broadcast channel: only operators send messages. */
    var isBroadcast: Boolean = false

    /** An exclusive channel: its members are set by the server alone. */
    var isExclusive: Boolean = false

    /** When the current user was invited and joined; 0 once the user is out of the channel. */
    var invitedAt: Long = 0L
    var joinedAt: Long = 0L

    override val currentUserRole: Role get() = myRole

    /** When the user last read the channel (0 if never). */
    fun readReceiptOf(userId: String): Long = readReceipts[userId] ?: 0L

    private val typingStartedAt = ConcurrentHashMap<String, Long>()

    /** Drops typing states older than ten seconds (a user who stopped without saying so); true if any went. */
    fun expireTypingStatuses(): Boolean {
        val now = System.currentTimeMillis()
        val stale = typingStartedAt.filterValues { now - it > 10_000L }.keys
        stale.forEach { userId ->
            typingStartedAt.remove(userId)
            typingUsers.remove(userId)
        }
        return stale.isNotEmpty()
    }

    companion object {
        private val channels = ConcurrentHashMap<String, GroupChannel>()

        /** The channel of this URL, the same one for every caller. */
        @JvmStatic
        fun getChannel(channelUrl: String): GroupChannel = channels.getOrPut(channelUrl) { GroupChannel(channelUrl) }

        /**
         * How two channels stand in a list of the given order: by creation time, by last message
         * (its time, else the channel's creation), by name, or by the metadata order's last message
         * time; sortOrder DESC puts the larger first. Equal values fall back to the URL, so the
         * order is total.
         */
        @JvmStatic
        fun compare(
            a: GroupChannel,
            b: GroupChannel,
            order: app.channel.query.ChannelOrder,
            sortOrder: chat.manager.SortOrder,
        ): Int {
            val byOrder = when (order) {
                app.channel.query.ChannelOrder.CHRONOLOGICAL -> a.createdAt.compareTo(b.createdAt)
                app.channel.query.ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> a.name.compareTo(b.name)
                app.channel.query.ChannelOrder.LATEST_LAST_MESSAGE,
                app.channel.query.ChannelOrder.METADATA_VALUE_ALPHABETICAL ->
                    (a.lastMessage?.createdAt ?: a.createdAt).compareTo(b.lastMessage?.createdAt ?: b.createdAt)
            }
            val result = if (byOrder != 0) byOrder else a.url.compareTo(b.url)
            return if (sortOrder == chat.manager.SortOrder.DESC) -result else result
        }
    }
}
