/*
 * Reads a progress indicator style's dimension through the delegated property reference. The
 * declared return type allows null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorDimensionStyle : (ProgressIndicatorStyles) -> DimensionStylingProperties? by ProgressIndicatorStyles::dimension
