/*
 * Reads the border styling from a StaticLinkStyles, as a function value that block mappers can
 * pass around.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkBorder : (StaticLinkStyles) -> BorderStylingProperties? {
    override operator fun invoke(style: StaticLinkStyles): BorderStylingProperties? =
        style.border
}
