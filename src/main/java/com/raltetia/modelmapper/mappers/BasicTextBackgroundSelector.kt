/*
 * Function object that reads the nullable background properties from a text style, for use as the
 * per-state selector of BasicTextBackgroundBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicTextStyle

object BasicTextBackgroundSelector :
    (BasicTextStyle) -> BackgroundStylingProperties? by ({ it.background })
