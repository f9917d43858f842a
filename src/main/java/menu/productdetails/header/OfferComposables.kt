/*
 * Supplies preview content for Offer, one without a discount and one with a discount, each wrapped
 * in a Surface.
 */
package menu.productdetails.header

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object OfferComposables {

  /**
   * Offer and Surface
   */
  val offerSurfaceContent: @Composable () -> Unit = {
    Surface {
      // Reading this later-declared private property is fine because the lambda runs only after
      // the object is fully initialized.
      offerNoDiscountContent.invoke()
    }
  }

  /**
   * Offer with no discount
   */
  private val offerNoDiscountContent: @Composable () -> Unit = {
    Offer(ProductDetailsPreviewData.offerItem())
  }

  /**
   * Offer and Surface Preview
   */
  val offerSurfacePreviewContent: @Composable () -> Unit = {
    Surface {
      offerDiscountContent.invoke()
    }
  }

  /**
   * Offer with discount
   */
  private val offerDiscountContent: @Composable () -> Unit = {
    Offer(ProductDetailsPreviewData.offerItem(hasDiscount = true))
  }
}
