/*
 * Builds the product-details disclaimer list item, pairing its text with the fixed stable id of
 * the disclaimer menu section.
 */
package productdetails

import app.basket.display.MenuListItem
import app.linkify.UiText
import app.resources4.StringResources2
import com.renvalio.menu.model.mapper.MenuSectionType

internal object DisclaimerFactory {
  /**
   * Callers may pass any text; leaving it out uses the disclaimer string resource.
   */
  fun createDisclaimer(
    disclaimer: UiText =
      UiText.fromResource(StringResources2.menu_product_details_disclaimer_text),
  ): MenuListItem.ProductDetailsItem.Disclaimer =
    MenuListItem.ProductDetailsItem.Disclaimer(
      disclaimer = disclaimer,
      stableId = MenuSectionType.ProductDetailsDisclaimer.stableId,
    )
}
