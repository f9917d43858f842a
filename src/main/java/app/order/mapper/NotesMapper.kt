/*
 * Copies the courier, restaurant and kitchen notes from a NotesResponse into the Notes model,
 * imported here as DeliveryNotes.
 */
package app.order.mapper

import app.basket5.Notes as DeliveryNotes
import com.renvalio.ordersapi.data.remote.model.NotesResponse

class NotesMapper {

    fun mapNotes(input: NotesResponse) = DeliveryNotes(
        courier = input.courier,
        restaurant = input.restaurant,
        kitchen = input.kitchen,
    )
}
