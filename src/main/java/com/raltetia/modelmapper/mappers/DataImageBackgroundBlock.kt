/*
 * Turns a data image's state styling block into a background styling block. It hands
 * DataImageBackgroundStyle to the toBasicStateStylingBlock extension as the selector, and the
 * result is never null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageStyles

internal object DataImageBackgroundBlock : (BasicStateStylingBlock<DataImageStyles>)
-> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageStyles>
    ): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(DataImageBackgroundStyle)
}
