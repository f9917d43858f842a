/*
 * Turns a BasicStateStylingBlock of IndicatorStyles into one of spacing properties by passing it
 * to toBasicStateStylingBlock, with ProgressIndicatorItemOwnSpacing as the mapper; the return type
 * is stated explicitly and is nullable.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressIndicatorItemOwnSpacingBlock :
    (BasicStateStylingBlock<IndicatorStyles>) -> BasicStateStylingBlock<SpacingStylingProperties>? {

    override fun invoke(ownStyle: BasicStateStylingBlock<IndicatorStyles>): BasicStateStylingBlock<SpacingStylingProperties>? =
        toBasicStateStylingBlock(ownStyle, mapper = ProgressIndicatorItemOwnSpacing)
}
