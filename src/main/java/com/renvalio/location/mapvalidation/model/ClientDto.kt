package com.renvalio.location.mapvalidation.model

/**
 * The map validation screen's tracking callbacks, handed down from the view model to the header,
 * the pin buttons and the bottom sheet: cancel, skip, the delivery pin info and the pin reset.
 */
data class ClientDto(
    val trackCancelEvents: () -> Unit,
    val trackSkipEvent: () -> Unit,
    val trackDeliveryPinInfoEvent: () -> Unit,
    val trackMapValidationResetPin: () -> Unit,
)
