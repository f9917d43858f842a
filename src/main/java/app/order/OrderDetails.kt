package app.order

import ji.c_2

/**
 * Annotation strings differ in case ("Location" vs "preferredFulfilment"). Keep each exactly as
 * written.
 */
data class OrderDetails(
    @field:c_2("Location")
    val location: Location,
    @field:c_2("preferredFulfilment")
    val preferredFulfilment: PreferredFulfilment?,
)
