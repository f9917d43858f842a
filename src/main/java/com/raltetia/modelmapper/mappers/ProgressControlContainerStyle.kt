/*
 * Reads a progress control style's container through the delegated property reference. The
 * declared return type is non-null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlContainerStyle : (ProgressControlStyle) -> ContainerStylingProperties by ProgressControlStyle::container
