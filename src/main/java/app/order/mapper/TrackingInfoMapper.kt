/*
 * Maps a tracking response to TrackingInfo, using an empty string wherever the provider name,
 * channel name or channel key is null.
 */
package app.order.mapper

import app.basket5.TrackingInfo
import com.renvalio.ordersapi.data.remote.model.TrackingInfoResponse

class TrackingInfoMapper {

    fun mapTrackingInfo(input: TrackingInfoResponse) = TrackingInfo(
        providerName = input.providerName.orEmpty(),
        channelName = input.channelName.orEmpty(),
        channelKey = input.channelKey.orEmpty(),
    )
}
