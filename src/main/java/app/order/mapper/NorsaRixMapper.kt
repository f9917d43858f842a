/*
 * Builds NorsaRix by passing every item list through NorsaRixItemMapper: the items, the
 * unavailable items, and the added and removed lists of each substitution. The substitution block
 * is optional, so a null response substitution stays null rather than becoming empty.
 */
package app.order.mapper

import app.basket5.NorsaRix
import app.basket5.NorsaRixSubstitution
import app.basket5.NorsaRixSubstitutionItem
import com.renvalio.ordersapi.data.remote.model.NorsaRixResponse

class NorsaRixMapper(
    private val norsaRixItemMapper: NorsaRixItemMapper
) {

    fun mapNorsaRix(input: NorsaRixResponse): NorsaRix {
        return NorsaRix(
            input.items.map { norsaRixItemMapper.mapNorsaRixItem(it) },
            input.unavailableItems.map { norsaRixItemMapper.mapNorsaRixItem(it) },
            input.substitution?.let { norsaRixSubstitution ->
                NorsaRixSubstitution(
                    norsaRixSubstitution.totalRefund,
                    norsaRixSubstitution.substitutions.map {
                        // Produces one entry per response substitution and keeps the response
                        // order.
                        NorsaRixSubstitutionItem(
                            it.added.map { item -> norsaRixItemMapper.mapNorsaRixItem(item) },
                            it.removed.map { item -> norsaRixItemMapper.mapNorsaRixItem(item) },
                        )
                    }
                )
            }
        )
    }

}
