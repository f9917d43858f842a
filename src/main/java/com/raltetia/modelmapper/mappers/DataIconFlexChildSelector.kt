/*
 * Function object that reads the nullable flex child properties from data icon styles, for use as
 * the selector in DataIconFlexChildBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.FlexChildStylingProperties

object DataIconFlexChildSelector :
    (DataIconStyles) -> FlexChildStylingProperties? by ({ it.flexChild })
