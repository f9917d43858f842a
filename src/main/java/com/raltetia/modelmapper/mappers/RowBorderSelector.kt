/*
 * Picks a RowStyle's border; RowBorderModifier passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RowStyle

internal val RowBorderSelector = { style: RowStyle ->
    style.border
}
