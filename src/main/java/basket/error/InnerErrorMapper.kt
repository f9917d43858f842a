/*
 * Converts a network InnerError, resolving its type string through toErrorType.
 */
package basket.error

import com.renvalio.basketapi.network.model.error.InnerError

fun InnerError.toDomainInnerError() = DomainInnerError(
    errorType = toErrorType(errorType),
    message = message,
)
