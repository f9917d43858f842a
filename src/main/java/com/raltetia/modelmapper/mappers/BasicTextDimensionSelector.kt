/*
 * Function object that returns the nullable dimension properties of a text style, for use as the
 * selector in BasicTextDimensionBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.DimensionStylingProperties

object BasicTextDimensionSelector :
    (BasicTextStyle) -> DimensionStylingProperties? by ({ it.dimension })
