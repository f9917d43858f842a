/*
 * Holds a logged error message, its optional location and origin, and two type labels.
 */
package app.error

import app.order.Location as Location2

data class BasketLoggerInfo(
    val message: String,
    val location: Location2?,
    val origin: String?,
    val errorType: String,
    val errorTypeInner: String,
)
