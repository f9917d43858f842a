/*
 * Function object returning the text of a StaticIconStyles, with invoke delegated to the property
 * reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.StaticIconStyles
import com.raltetia.network.model.TextStylingProperties

internal object StaticIconTextStyle : (StaticIconStyles) -> TextStylingProperties by StaticIconStyles::text
