/*
 * Converts a network Error into a DomainError, resolving type strings through toErrorType and
 * turning null restriction IDs into an empty list.
 */
package basket.error

import com.renvalio.basketapi.network.model.error.Error
import com.renvalio.basketapi.network.model.error.InnerError

fun Error.toDomainError() = DomainError(
    errorType = toErrorType(errorType),
    message = message,
    innerErrors = innerErrors.map(InnerError::toDomainInnerError),
    basketId = basketId,
    quantityRestrictionIds = quantityRestrictionIds ?: listOf()
)
