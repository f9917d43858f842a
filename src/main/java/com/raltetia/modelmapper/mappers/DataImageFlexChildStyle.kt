/*
 * Selector that returns the flex-child properties of a data image style. DataImageFlexChildBlock
 * passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object DataImageFlexChildStyle : (DataImageStyles) -> FlexChildStylingProperties {
    override fun invoke(style: DataImageStyles): FlexChildStylingProperties = style.flexChild
}
