/*
 * Reads the spacing styling from a StaticLinkStyles, as a function value that block mappers can
 * pass around.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkSpacing : (StaticLinkStyles) -> SpacingStylingProperties? {
    override operator fun invoke(style: StaticLinkStyles): SpacingStylingProperties? =
        style.spacing
}
