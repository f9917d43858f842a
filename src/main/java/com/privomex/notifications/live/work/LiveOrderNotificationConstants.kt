package com.privomex.notifications.live.work

/**
 * The live order notification's channel id and the tag on every live order work request, as
 * LiveOrderNotificationWorker creates them.
 */
internal object LiveOrderNotificationConstants {
    const val NOTIFICATION_CHANNEL_ID = "LiveOrderNotificationChannelDefaultNew"
    const val GLOBAL_TAG_LIVE_ORDER = "GLOBAL_TAG_LIVE_ORDER"
}
