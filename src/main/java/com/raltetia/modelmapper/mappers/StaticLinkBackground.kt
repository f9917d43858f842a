/*
 * Reads the background styling from a StaticLinkStyles, as a function value that block mappers can
 * pass around.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkBackground : (StaticLinkStyles) -> BackgroundStylingProperties? {
    override operator fun invoke(style: StaticLinkStyles): BackgroundStylingProperties? =
        style.background
}
