/*
 * Reads a progress indicator style's container through the delegated property reference. The
 * declared return type is non-null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorContainerStyle : (ProgressIndicatorStyles) -> ContainerStylingProperties by ProgressIndicatorStyles::container
