/*
 * Returns the spacing properties held on a z-stack style, with no conversion or null handling.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackSpacingSelector : Lambda1<ZStackStyle, SpacingStylingProperties> {
    override fun invoke(style: ZStackStyle): SpacingStylingProperties = style.spacing
}
