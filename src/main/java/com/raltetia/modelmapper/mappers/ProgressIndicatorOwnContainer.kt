/*
 * Function object that takes a ProgressIndicatorStyles and returns its container styling as is,
 * which may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorOwnContainer :
    (ProgressIndicatorStyles) -> ContainerStylingProperties? {

    override fun invoke(style: ProgressIndicatorStyles) = style.container
}
