/*
 * Picks a RowStyle's spacing; RowSpacingModifier passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RowStyle

internal val RowSpacingSelector = { style: RowStyle ->
    style.spacing
}
