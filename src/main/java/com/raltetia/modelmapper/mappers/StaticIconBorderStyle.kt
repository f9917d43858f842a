/*
 * Function object returning the border of a StaticIconStyles, with invoke delegated to the
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconBorderStyle : (StaticIconStyles) -> BorderStylingProperties by StaticIconStyles::border
