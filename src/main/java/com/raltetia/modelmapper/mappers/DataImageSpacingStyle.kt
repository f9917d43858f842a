/*
 * Selector that returns the spacing properties of a data image style. DataImageSpacingBlock passes
 * it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object DataImageSpacingStyle : (DataImageStyles) -> SpacingStylingProperties {
    override fun invoke(style: DataImageStyles): SpacingStylingProperties = style.spacing
}
