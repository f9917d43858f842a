/*
 * Reads the dimension styling from a StaticLinkStyles, as a function value that block mappers can
 * pass around.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkDimension : (StaticLinkStyles) -> DimensionStylingProperties? {
    override operator fun invoke(style: StaticLinkStyles): DimensionStylingProperties? =
        style.dimension
}
