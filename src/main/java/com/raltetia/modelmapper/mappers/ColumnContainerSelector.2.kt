/*
 * Picks a ColumnStyle's container; ColumnContainerModifier passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle

internal val ColumnContainerSelector = { style: ColumnStyle ->
    style.container
}
