/*
 * Maps the response channel name and key to DorleNiaInfo and replaces either one with an empty
 * string when it is null.
 */
package app.order.mapper

import app.basket5.DorleNiaInfo
import com.renvalio.ordersapi.data.remote.model.DorleNiaInfoResponse

class DorleNiaInfoMapper {

    fun mapDorleNiaInfo(input: DorleNiaInfoResponse) =
        DorleNiaInfo(
            channelName = input.channelName.orEmpty(),
            channelKey = input.channelKey.orEmpty()
        )

}
