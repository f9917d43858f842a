/*
 * Returns the spacing group of a progress control style as is. Being an object that implements a
 * function type, it can be passed as a selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ProgressControlStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressControlSpacingStyleGetter: (ProgressControlStyle) -> SpacingStylingProperties {
    override fun invoke(style: ProgressControlStyle): SpacingStylingProperties {
        return style.spacing
    }
}
