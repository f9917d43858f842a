/*
 * Function object that returns the nullable spacing properties of a text style, for use as the
 * selector in BasicTextSpacingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicTextStyle
import com.raltetia.network.model.SpacingStylingProperties

object BasicTextSpacingSelector :
    (BasicTextStyle) -> SpacingStylingProperties? by ({ it.spacing })
