/*
 * Function object that returns the nullable container styling of an IndicatorStyles, reading the
 * same property as ProgressIndicatorItemContainer.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemOwnContainer : (IndicatorStyles) -> ContainerStylingProperties? {

    override fun invoke(style: IndicatorStyles): ContainerStylingProperties? = style.container
}
