/*
 * Picks a ColumnStyle's background; ColumnBackgroundModifier passes it to
 * toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle

internal val ColumnBackgroundSelector = { style: ColumnStyle ->
    style.background
}
