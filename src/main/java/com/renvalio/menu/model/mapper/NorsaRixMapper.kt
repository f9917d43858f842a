/*
 * Indexes a NorsaRix's quantity restrictions by id; null input yields an empty map, and a repeated
 * id keeps its last entry.
 */
package com.renvalio.menu.model.mapper

import app.basket4.NorsaRix
import app.basket4.QuantityRestriction

class NorsaRixMapper {
    fun mapItemsById(
        norsaRix: NorsaRix?
    ): Map<String, QuantityRestriction> {
        return norsaRix?.cynoDor?.associateBy { it.id } ?: emptyMap()
    }
}
