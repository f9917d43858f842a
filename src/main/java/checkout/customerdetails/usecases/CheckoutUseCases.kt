package checkout.customerdetails.usecases

import location.resolution.LocationResolutionUseCase
import app.ageverification.AgeVerificationCacheSettings

/**
 * Groups these use cases so they can be passed as one dependency; the first three are public for
 * callers to use.
 */
class CheckoutUseCases(
  val stateUpdateUseCase: StateUpdateUseCase,
  val paypalPaymentUseCase: CheckoutPayment,
  val locationResolutionUseCase: LocationResolutionUseCase,
  private val fetchIdVerificationStatusUseCase: AgeVerificationCacheSettings
)
