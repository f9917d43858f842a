/*
 * Function object that reads the nullable flex child properties from a text style, for use as the
 * selector in BasicTextFlexChildBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.FlexChildStylingProperties

object BasicTextFlexChildSelector :
    (BasicTextStyle) -> FlexChildStylingProperties? by ({ it.flexChild })
