/*
 * A customer-details UI event that carries a loading flag and optional first and last names,
 * either of which may be null.
 */
package app.checkout.action

internal data class AgeVerificationLoadingCompose(
    val isAgeVerificationLoading: Boolean,
    val firstName: String?,
    val lastName: String?,
) : CustomerDetailsUiEvent()
