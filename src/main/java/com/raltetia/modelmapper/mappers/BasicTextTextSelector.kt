/*
 * Function object that reads the nullable text properties from a text style, for
 * BasicTextTextBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.TextStylingProperties

object BasicTextTextSelector :
    (BasicTextStyle) -> TextStylingProperties? by ({ it.text })
