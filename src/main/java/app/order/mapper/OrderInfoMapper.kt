/*
 * Turns order information from the response into OrderInformation. The service type goes through a
 * private when, and notes and dine-in details go to their own mappers.
 */
package app.order.mapper

import app.basket5.OrderInformation
import app.basket5.OrderType
import com.renvalio.ordersapi.data.remote.model.OrderInformationResponse
import com.renvalio.ordersapi.data.remote.model.ServiceTypeResponse

class OrderInfoMapper(
    private val notesMapper: NotesMapper,
    private val dineInInformationMapper: DineInInformationMapper
) {

    /**
     * Has no else branch, so a new ServiceTypeResponse constant fails to compile until it gets a
     * branch here.
     */
    private fun mapServiceType(input: ServiceTypeResponse) =
        when (input) {
            ServiceTypeResponse.COLLECTION -> OrderType.COLLECTION
            ServiceTypeResponse.DELIVERY -> OrderType.DELIVERY
            ServiceTypeResponse.DINE_IN -> OrderType.DINE_IN
        }

    /**
     * Dine-in details stay null when absent. A delivery code that is null, empty or only
     * whitespace becomes null, so "  " maps to null.
     */
    fun mapOrder(input: OrderInformationResponse): OrderInformation {
        return OrderInformation(
            input.createdAt,
            input.canReorder,
            input.asap,
            input.forDelivery,
            notesMapper.mapNotes(input.notes),
            mapServiceType(input.serviceType),
            input.dineInInformation?.let { dineInInformationMapper.mapDineInInformation(it) },
            input.deliveryModel,
            input.deliveryCode?.takeIf { it.isNotBlank() }
        )
    }

}
