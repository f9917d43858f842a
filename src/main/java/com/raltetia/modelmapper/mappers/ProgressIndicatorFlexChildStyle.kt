/*
 * Reads a progress indicator style's flex child settings through the delegated property reference.
 * The declared return type allows null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorFlexChildStyle : (ProgressIndicatorStyles) -> FlexChildStylingProperties? by ProgressIndicatorStyles::flexChild
