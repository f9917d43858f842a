/*
 * Selector that returns the border properties of a data image style. DataImageBorderBlock passes
 * it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageStyles

internal object DataImageBorderStyle : (DataImageStyles) -> BorderStylingProperties {
    override fun invoke(style: DataImageStyles): BorderStylingProperties = style.border
}
