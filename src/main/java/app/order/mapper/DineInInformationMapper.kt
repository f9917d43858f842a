/*
 * Builds DineInInformation from a response and uses an empty string when the table number is null.
 */
package app.order.mapper

import app.basket5.DineInInformation
import com.renvalio.ordersapi.data.remote.model.DineInInformationResponse

class DineInInformationMapper {

    fun mapDineInInformation(input: DineInInformationResponse) =
        DineInInformation(tableNumber = input.tableNumber.orEmpty())

}
