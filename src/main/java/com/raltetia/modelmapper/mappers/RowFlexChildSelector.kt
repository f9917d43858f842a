/*
 * Picks a RowStyle's flexChild; RowFlexChildModifier passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RowStyle

internal val RowFlexChildSelector = { style: RowStyle ->
    style.flexChild
}
