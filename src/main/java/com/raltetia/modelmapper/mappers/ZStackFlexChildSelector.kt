/*
 * Returns the flex-child properties held on a z-stack style, with no conversion or null handling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackFlexChildSelector : Lambda1<ZStackStyle, FlexChildStylingProperties> {
    override fun invoke(style: ZStackStyle): FlexChildStylingProperties = style.flexChild
}
