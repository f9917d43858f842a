/*
 * Picks a RowStyle's container; RowContainerModifier passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RowStyle

internal val RowContainerSelector = { style: RowStyle ->
    style.container
}
