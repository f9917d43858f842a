/*
 * Builds the product-details disclaimer section from one string resource. It reads no input, so
 * every call uses the same resource and stable id.
 */
package app.crosssell.items

import app.basket.display.MenuListItem.ProductDetailsItem.Disclaimer
import app.linkify.UiText.Companion.fromResource
import app.resources4.R
import com.renvalio.menu.model.mapper.MenuSectionType

class ProductDetailsDisclaimerMapper {

    fun mapProductDetailsDisclaimer(): Disclaimer {
        return Disclaimer(
            disclaimer = fromResource(R.string.menu_product_details_disclaimer_text),
            stableId = MenuSectionType.ProductDetailsDisclaimer.stableId
        )
    }
}
