package collector

import android.content.Context

/**
 * The notification stats' repository: kept like the default ones, with its own last-send time.
 */
internal class NotificationStatRepository(context: Context, appId: String) :
    DefaultStatRepository(context, appId, "com.sendbird.sdk.messaging.notification_stats_preference")
