/*
 * Reads a progress indicator style's background through the delegated property reference. The
 * declared return type allows null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorBackgroundStyle : (ProgressIndicatorStyles) -> BackgroundStylingProperties? by ProgressIndicatorStyles::background
