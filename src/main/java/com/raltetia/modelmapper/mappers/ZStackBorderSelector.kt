/*
 * Returns the non-null border properties of a z-stack style exactly as they are stored on it.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackBorderSelector : Lambda1<ZStackStyle, BorderStylingProperties> {
    override fun invoke(style: ZStackStyle): BorderStylingProperties = style.border
}
