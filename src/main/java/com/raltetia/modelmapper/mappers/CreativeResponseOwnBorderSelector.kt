/*
 * Reads the border properties from a creative response's styles and returns null when the style
 * has none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseOwnBorderSelector : (CreativeResponseStyles) -> BorderStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): BorderStylingProperties? = style.border
}
