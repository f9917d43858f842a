/*
 * Reads a progress control style's background through the delegated property reference. The
 * declared return type allows null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlBackgroundStyle : (ProgressControlStyle) -> BackgroundStylingProperties? by ProgressControlStyle::background
