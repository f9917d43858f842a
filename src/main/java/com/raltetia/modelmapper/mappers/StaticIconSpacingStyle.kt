/*
 * Function object returning the spacing of a StaticIconStyles, with invoke delegated to the
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconSpacingStyle : (StaticIconStyles) -> SpacingStylingProperties by StaticIconStyles::spacing
