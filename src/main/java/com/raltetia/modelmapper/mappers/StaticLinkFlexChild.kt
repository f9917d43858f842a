/*
 * Reads the flex child styling from a StaticLinkStyles, as a function value that block mappers can
 * pass around.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkFlexChild : (StaticLinkStyles) -> FlexChildStylingProperties? {
    override operator fun invoke(style: StaticLinkStyles): FlexChildStylingProperties? =
        style.flexChild
}
