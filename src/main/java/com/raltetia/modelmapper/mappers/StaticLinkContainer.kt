/*
 * Reads the container styling from a StaticLinkStyles, as a function value that block mappers can
 * pass around.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkContainer : (StaticLinkStyles) -> ContainerStylingProperties? {
    override operator fun invoke(style: StaticLinkStyles): ContainerStylingProperties? =
        style.container
}
