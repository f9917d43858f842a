/*
 * Function object that returns the flexChild of a StaticIconStyles by delegating invoke to the
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconFlexChildStyle : (StaticIconStyles) -> FlexChildStylingProperties by StaticIconStyles::flexChild
