/*
 * Function object that reads the nullable dimension properties from data icon styles, for use as
 * the selector in DataIconDimensionBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.DimensionStylingProperties

object DataIconDimensionSelector :
    (DataIconStyles) -> DimensionStylingProperties? by ({ it.dimension })
