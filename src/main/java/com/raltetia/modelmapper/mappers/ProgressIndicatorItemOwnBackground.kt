/*
 * Function object that takes an IndicatorStyles and returns its background styling as is, which
 * may be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemOwnBackground : (IndicatorStyles) -> BackgroundStylingProperties? {

    override fun invoke(style: IndicatorStyles): BackgroundStylingProperties? = style.background
}
