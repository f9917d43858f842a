/*
 * Function object that reads the nullable background properties from data icon styles, for use as
 * the selector in DataIconBackgroundBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.DataIconStyles

object DataIconBackgroundSelector :
    (DataIconStyles) -> BackgroundStylingProperties? by ({ it.background })
