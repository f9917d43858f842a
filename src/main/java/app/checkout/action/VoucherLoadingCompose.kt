/*
 * Event carrying a single Boolean flag, isVoucherLoading, that gives the voucher loading state.
 */
package app.checkout.action

data class VoucherLoadingCompose(
    val isVoucherLoading: Boolean,
) : CustomerDetailsUiEvent()
