/*
 * Holds optional chat state, which defaults to no chat id, CHAT_UNAVAILABLE and no notification.
 */
package app.order.model

import app.chat2.DorleNiaViewType

internal data class DorleNiaInfo(
    val chatId: String? = null,
    val chatViewType: DorleNiaViewType = DorleNiaViewType.CHAT_UNAVAILABLE,
    val hasNotification: Boolean = false,
)
