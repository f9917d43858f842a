/*
 * Holds the app's fixed notification groups and channels and registers them with the system. Two
 * groups are defined: services, holding meal rating, order status and help chat, and other,
 * holding miscellaneous and marketing. Each channel names its group object, and createChannel
 * registers that group again before each channel. Registration goes through createChannels, which
 * can also take any other list, and each channel gets logged twice, once by createChannel and once
 * here.
 */
package app.notification.channels

import android.app.NotificationManager
import android.content.Context
import app.logging5.LogHub
import app.logging5.log
import app.notifications2.NotificationStrings
import pushnotifications.NotificationChannel as NotificationChannel2
import pushnotifications.NotificationGroup

object NotificationChannelRegistry {

    /**
     * The numeric prefixes in these ids keep the two group ids distinct and ordered.
     */
    private val servicesGroup = NotificationGroup(
        groupId = "01_service",
        titleResId = NotificationStrings.group_services_title,
    )

    private val otherGroup = NotificationGroup(
        groupId = "02_other",
        titleResId = NotificationStrings.group_other_title,
    )

    private val mealRatingChannel = NotificationChannel2(
        channelId = "meal_rating_channel",
        nameResId = NotificationStrings.channel_leave_rating_title,
        descriptionResId = NotificationStrings.channel_leave_rating_description,
        importance = NotificationManager.IMPORTANCE_DEFAULT,
        group = servicesGroup,
    )

    private val miscellaneousChannel = NotificationChannel2(
        channelId = "miscellaneous_channel",
        nameResId = NotificationStrings.channel_miscellaneous_title,
        descriptionResId = NotificationStrings.channel_miscellaneous_description,
        importance = NotificationManager.IMPORTANCE_MIN,
        group = otherGroup,
    )

    /**
     * Order status and help chat use maximum importance, meal rating and marketing default, and
     * miscellaneous minimum.
     */
    private val orderStatusChannel = NotificationChannel2(
        channelId = "order_status_channel",
        nameResId = NotificationStrings.channel_order_status_title,
        descriptionResId = NotificationStrings.channel_order_status_description,
        importance = NotificationManager.IMPORTANCE_MAX,
        group = servicesGroup,
    )

    private val marketingChannel = NotificationChannel2(
        channelId = "marketing_channel",
        nameResId = NotificationStrings.channel_marketing_title,
        descriptionResId = NotificationStrings.channel_marketing_description,
        importance = NotificationManager.IMPORTANCE_DEFAULT,
        group = otherGroup,
    )

    private val helpChannel = NotificationChannel2(
        channelId = "help_chat_channel",
        nameResId = NotificationStrings.channel_help_title,
        descriptionResId = NotificationStrings.channel_help_description,
        importance = NotificationManager.IMPORTANCE_MAX,
        group = servicesGroup,
    )

    /**
     * Registers all five default channels in the order defaultChannels returns them.
     */
    fun createDefaultChannels(context: Context) {
        createChannels(context, defaultChannels())
    }

    /**
     * Channels are registered one at a time in list order; an empty list registers nothing and
     * logs nothing.
     */
    fun createChannels(context: Context, channels: List<NotificationChannel2>) {
        channels.forEach { channel ->
            context.createChannel(channel)
            LogHub.log { "Created channel: ${channel.channelId}" }
        }
    }

    /**
     * Builds a new list on every call, but it always holds the same five channel objects.
     */
    fun defaultChannels(): List<NotificationChannel2> = listOf(
        miscellaneousChannel,
        mealRatingChannel,
        orderStatusChannel,
        marketingChannel,
        helpChannel,
    )
}
