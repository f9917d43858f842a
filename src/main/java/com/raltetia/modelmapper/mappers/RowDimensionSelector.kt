/*
 * Picks a RowStyle's dimension; RowDimensionModifier passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RowStyle

internal val RowDimensionSelector = { style: RowStyle ->
    style.dimension
}
