/*
 * A customer-details UI event that holds an error code and an error message, both non-null
 * strings.
 */
package app.checkout.action

internal data class GooglePayErrorCompose(
    val errorCode: String,
    val errorMessage: String,
) : CustomerDetailsUiEvent()
