/*
 * Groups checkout dependencies: state updates, PayPal checkout and location resolution are public
 * fields, while the age-verification cache settings stay private and unexposed.
 */
package checkout.customerdetails.usecases

import location.resolution.LocationResolutionUseCase
import app.ageverification.AgeVerificationCacheSettings
import o70.StateUpdateUseCase

internal class CheckoutUseCases(
  val stateUpdateUseCase: StateUpdateUseCase,
  val paypalPaymentUseCase: PayPalCheckoutController,
  val locationResolutionUseCase: LocationResolutionUseCase,
  private val fetchIdVerificationStatusUseCase: AgeVerificationCacheSettings
)
