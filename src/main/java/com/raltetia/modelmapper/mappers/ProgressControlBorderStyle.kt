/*
 * Reads a progress control style's border through the delegated property reference. The declared
 * return type allows null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlBorderStyle : (ProgressControlStyle) -> BorderStylingProperties? by ProgressControlStyle::border
