/*
 * Function object that returns the dimension of a StaticIconStyles by delegating invoke to the
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconDimensionStyle : (StaticIconStyles) -> DimensionStylingProperties by StaticIconStyles::dimension
