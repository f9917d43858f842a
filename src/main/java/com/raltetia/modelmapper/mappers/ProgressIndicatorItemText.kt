/*
 * Function object that takes an IndicatorStyles and returns its nullable text styling unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.TextStylingProperties

internal object ProgressIndicatorItemText :
    (IndicatorStyles) -> TextStylingProperties? {

    override fun invoke(style: IndicatorStyles): TextStylingProperties? = style.text
}
