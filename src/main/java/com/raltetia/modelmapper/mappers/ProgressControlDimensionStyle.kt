/*
 * Reads a progress control style's dimension through the delegated property reference. The
 * declared return type allows null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlDimensionStyle : (ProgressControlStyle) -> DimensionStylingProperties? by ProgressControlStyle::dimension
