/*
 * Converts a row's BasicStateStylingBlock by passing RowContainerSelector to
 * toBasicStateStylingBlock for container styling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RowStyle

internal val RowContainerModifier = { ownStyle: BasicStateStylingBlock<RowStyle> ->
    ownStyle.toBasicStateStylingBlock(RowContainerSelector)
}
