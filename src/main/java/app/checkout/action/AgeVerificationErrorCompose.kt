/*
 * A customer-details UI event that wraps one AgeVerificationError, and two instances are equal
 * when their errors are equal.
 */
package app.checkout.action

import com.renvalio.checkout.ageverification.AgeVerificationError

internal data class AgeVerificationErrorCompose(val error: AgeVerificationError) : CustomerDetailsUiEvent()
