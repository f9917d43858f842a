/*
 * Picks a ColumnStyle's border; ColumnBorderModifier passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle

internal val ColumnBorderSelector = { style: ColumnStyle ->
    style.border
}
