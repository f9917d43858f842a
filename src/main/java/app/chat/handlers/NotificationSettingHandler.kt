/*
 * Delivers a GlobalNotificationChannelSetting, whose parameter is non-null in Kotlin, alongside a
 * nullable SendbirdException.
 */
package app.chat.handlers

import com.sendbird.android.channel.GlobalNotificationChannelSetting
import com.sendbird.android.exception.SendbirdException

interface NotificationSettingHandler {
    fun onResult(
        globalNotificationChannelSetting: GlobalNotificationChannelSetting,
        exception: SendbirdException?
    )
}
