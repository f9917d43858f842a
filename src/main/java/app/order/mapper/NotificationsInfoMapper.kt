/*
 * Maps a notifications response to NotificationsInfo, using an empty string wherever the provider
 * name, channel name or channel key is null.
 */
package app.order.mapper

import app.basket5.NotificationsInfo
import com.renvalio.ordersapi.data.remote.model.NotificationsInfoResponse

class NotificationsInfoMapper {

    fun mapNotificationsInfo(input: NotificationsInfoResponse) = NotificationsInfo(
        providerName = input.providerName.orEmpty(),
        channelName = input.channelName.orEmpty(),
        channelKey = input.channelKey.orEmpty(),
    )
}
