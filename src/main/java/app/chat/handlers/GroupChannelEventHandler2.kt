package app.chat.handlers

import app.collection.GroupChannelContext
import app.collection.MessageContext
import com.sendbird.android.channel.GroupChannel

/**
 * Event handler for group channels, typed with the group channel context and the message context.
 */
interface GroupChannelEventHandler2 : ChannelEventHandler<GroupChannel, GroupChannelContext, MessageContext>
