/*
 * Selector that returns the background properties of a data image style. DataImageBackgroundBlock
 * passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.DataImageStyles

internal object DataImageBackgroundStyle : (DataImageStyles) -> BackgroundStylingProperties {
    override fun invoke(style: DataImageStyles): BackgroundStylingProperties = style.background
}
