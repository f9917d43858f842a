package location.resolution

/**
 * The name checkout's customer-details code gives the confirmation type that
 * LocationResolutionUseCase resolves for the delivery address (NOT_REQUIRED, UNCONFIRMED, …).
 */
typealias LocationValidationState = ConfirmationType
