/*
 * Pulls the flex child section out of a catalog response button style, exposed as a Function1 for
 * mapping code.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CatalogResponseButtonFlexChild : Function1<CatalogResponseButtonStyles, FlexChildStylingProperties> {
    override fun invoke(style: CatalogResponseButtonStyles): FlexChildStylingProperties = style.flexChild
}
