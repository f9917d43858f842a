/*
 * Supplies preview content for the product image header, built from preview header data with fixed
 * flags and no-op callbacks, wrapped in a Surface.
 */
package menu.productdetails.header

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.basket.display.DisplayEnergyLabel

object ProductDetailsHeaderProductImageComposables {

  /**
   * Product image preview content wrapped in a [Surface]
   */
  val productImageHeaderContent: @Composable () -> Unit = {
    Surface {
      // The lambda runs lazily, so the private property declared below is already initialized when
      // it is read.
      productDetailsPreviewContent()
    }
  }

  /**
   * Preview content for [productDetailsHeaderProductImage]
   */
  private val productDetailsPreviewContent: @Composable () -> Unit = {
    productDetailsHeaderProductImage(
      ProductDetailsPreviewData.headerItem(
        energyLabel = DisplayEnergyLabel("", "", ""),
      ),
      { "" },
      { "" },
      true,
      false,
      {},
      {},
    )
  }
}
