/*
 * Singleton event with no data, asking to retry loading.
 */
package app.checkout.action

internal data object RetryLoadingCompose : CustomerDetailsUiEvent()
