/*
 * Returns a z-stack style's nullable background unchanged, so a null here also leaves a mapped
 * pressed value null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackBackgroundSelector : Lambda1<ZStackStyle, BackgroundStylingProperties?> {
    override fun invoke(style: ZStackStyle): BackgroundStylingProperties? = style.background
}
