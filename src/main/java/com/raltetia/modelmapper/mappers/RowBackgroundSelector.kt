/*
 * Picks a RowStyle's background; RowBackgroundModifier passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RowStyle

internal val RowBackgroundSelector = { style: RowStyle ->
    style.background
}
