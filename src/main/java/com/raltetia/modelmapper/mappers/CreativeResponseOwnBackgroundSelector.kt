/*
 * Reads the background properties from a creative response's styles and returns null when that
 * style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseOwnBackgroundSelector : (CreativeResponseStyles) -> BackgroundStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): BackgroundStylingProperties? = style.background
}
