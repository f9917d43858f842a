/*
 * Maps consumer details, turning a null id, name or time zone into an empty string. Email and
 * contact number keep their nullability, and AddressInfoMapper converts the delivery address.
 */
package app.order.mapper

import app.basket5.ConsumerInfo
import com.renvalio.ordersapi.data.remote.model.ConsumerInfoResponse

class ConsumerInfoMapper(
    private val addressInfoMapper: AddressInfoMapper
) {

    fun mapConsumerInfo(input: ConsumerInfoResponse): ConsumerInfo {
        return ConsumerInfo(
            input.consumerId.orEmpty(),
            input.name.orEmpty(),
            input.email,
            input.contactNumber,
            input.timeZone.orEmpty(),
            addressInfoMapper.mapAddressInfo(input.deliveryAddress)
        )
    }

}
