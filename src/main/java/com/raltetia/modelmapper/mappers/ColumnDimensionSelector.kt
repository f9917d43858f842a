/*
 * Picks a ColumnStyle's dimension; ColumnDimensionModifier passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle

internal val ColumnDimensionSelector = { style: ColumnStyle ->
    style.dimension
}
