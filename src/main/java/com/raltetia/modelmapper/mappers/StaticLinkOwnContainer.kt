/*
 * Reads the container styling from a StaticLinkStyles, the same container field that
 * StaticLinkContainer returns.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkOwnContainer : (StaticLinkStyles) -> ContainerStylingProperties? {
    override operator fun invoke(style: StaticLinkStyles): ContainerStylingProperties? =
        style.container
}
