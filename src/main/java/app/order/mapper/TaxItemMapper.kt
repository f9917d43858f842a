/*
 * Turns a remote tax item into the domain TaxItem, replacing a null name with an empty string and
 * copying rate and value unchanged.
 */
package app.order.mapper

import app.basket5.TaxItem
import com.renvalio.ordersapi.data.remote.model.TaxItemResponse

class TaxItemMapper {

    fun mapTaxItem(input: TaxItemResponse): TaxItem {
        val name = input.name ?: ""
        val rate = input.rate
        val value = input.value
        return TaxItem(
            name = name,
            rate = rate,
            value = value
        )
    }
}
