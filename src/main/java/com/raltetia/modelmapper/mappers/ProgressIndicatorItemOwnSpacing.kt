/*
 * Function object that takes an IndicatorStyles and returns its spacing styling as is, which may
 * be null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressIndicatorItemOwnSpacing : (IndicatorStyles) -> SpacingStylingProperties? {
    override fun invoke(style: IndicatorStyles): SpacingStylingProperties? = style.spacing
}
