/*
 * Function object that reads the nullable text properties from data icon styles, for
 * DataIconTextBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.TextStylingProperties

object DataIconTextSelector :
    (DataIconStyles) -> TextStylingProperties? by ({ it.text })
