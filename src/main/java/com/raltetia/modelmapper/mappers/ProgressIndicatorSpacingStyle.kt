/*
 * Reads a progress indicator style's spacing through the delegated property reference. The
 * declared return type allows null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ProgressIndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressIndicatorSpacingStyle : (ProgressIndicatorStyles) -> SpacingStylingProperties? by ProgressIndicatorStyles::spacing
