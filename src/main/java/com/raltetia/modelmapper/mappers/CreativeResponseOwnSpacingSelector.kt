/*
 * Reads the spacing properties from a creative response's styles and returns null when that style
 * sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CreativeResponseOwnSpacingSelector : (CreativeResponseStyles) -> SpacingStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): SpacingStylingProperties? = style.spacing
}
