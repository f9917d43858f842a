/*
 * Turns an age verification failure into the customer details route that shows that failure. The
 * overload that takes the checkout screen's error type first narrows it to the three-case
 * AgeVerificationError and then reuses the first mapping, so both overloads end on the same three
 * routes.
 */
package checkout.customerdetails.errors

import ageverification.AgeVerificationError
import customerdetails.nav.CustomerDetailsRoutes

internal class AgeVerificationErrorMapper {
    /**
     * The when has no else, so it must name every case of AgeVerificationError, and a new case
     * will not compile until it is given a route here.
     */
    fun mapAgeVerificationError(error: AgeVerificationError): CustomerDetailsRoutes? {
        return when (error) {
            AgeVerificationError.GENERIC_ERROR -> CustomerDetailsRoutes.AGE_VERIFICATION_GENERIC_ERROR
            AgeVerificationError.NOT_OLD_ENOUGH -> CustomerDetailsRoutes.AGE_VERIFICATION_NOT_OLD_ENOUGH_ERROR
            AgeVerificationError.REACHED_VERIFICATION_ATTEMPTS_LIMIT ->
                CustomerDetailsRoutes.AGE_VERIFICATION_VERIFICATION_LIMIT_REACHED_ERROR
        }
    }

    /**
     * The age check screen's failure: under age and the tries limit have their own routes, the
     * others share the generic one.
     */
    fun mapAgeVerificationError(error: com.renvalio.checkout.ageverification.AgeVerificationError): CustomerDetailsRoutes? =
        mapAgeVerificationError(
            when (error) {
                com.renvalio.checkout.ageverification.AgeVerificationError.UnderAgeError -> AgeVerificationError.NOT_OLD_ENOUGH
                com.renvalio.checkout.ageverification.AgeVerificationError.NumberOfTriesLimitReached ->
                    AgeVerificationError.REACHED_VERIFICATION_ATTEMPTS_LIMIT
                else -> AgeVerificationError.GENERIC_ERROR
            },
        )
}
