/*
 * Function object that returns the dimension of a StaticImageStyles by delegating invoke to the
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticImageStyles

internal object StaticImageDimensionStyle : (StaticImageStyles) -> DimensionStylingProperties by StaticImageStyles::dimension
