/*
 * Only stores the checkout features and basket repository passed in; it declares no methods.
 */
package checkout.customerdetails.handlers

import app.checkout.features.CheckoutFeatures
import com.renvalio.basketapi.repository.BasketRepository

class CheckoutBasketHandler(
    private val checkoutFeatures: CheckoutFeatures,
    private val basketRepository: BasketRepository,
)
