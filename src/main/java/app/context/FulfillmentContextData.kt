/*
 * Wraps a single FulfilmentMethod in a data class, which gives it value equality and copy().
 */
package app.context

import app.domain.FulfilmentMethod

data class FulfillmentContextData(
    val serviceType: FulfilmentMethod
)
