/*
 * Turns a remote tip item into the domain TipItem, replacing a null name with an empty string and
 * copying value and amount unchanged.
 */
package app.order.mapper

import app.basket5.TipItem
import com.renvalio.ordersapi.data.remote.model.TipItemResponse

class TipItemMapper {

    fun mapTipItem(input: TipItemResponse): TipItem {
        val name = input.name ?: ""
        val value = input.value
        val amount = input.amount
        return TipItem(
            name = name,
            value = value,
            amount = amount
        )
    }
}
