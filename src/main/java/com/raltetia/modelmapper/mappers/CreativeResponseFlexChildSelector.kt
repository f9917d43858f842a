/*
 * Reads the flex-child properties from a creative response's styles and returns null when that
 * style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CreativeResponseFlexChildSelector : (CreativeResponseStyles) -> FlexChildStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): FlexChildStylingProperties? = style.flexChild
}
