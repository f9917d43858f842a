/*
 * Delivers a nullable template list with a hasMore flag, a nullable token and a nullable exception
 * in one call.
 */
package app.chat.handlers

import com.sendbird.android.channel.NotificationTemplateList
import com.sendbird.android.exception.SendbirdException

interface NotificationTemplateHandler {
    fun onResult(
        notificationTemplateList: NotificationTemplateList?, hasMore: Boolean,
        token: String?, exception: SendbirdException?
    )
}
