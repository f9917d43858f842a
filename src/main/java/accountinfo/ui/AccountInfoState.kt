/*
 * Models the account info screen as one of three states: loading, showing the consumer and UI
 * model with any field errors, or failed with an error kind.
 */
package accountinfo.ui

import app.account3.AccountInfoUiErrors as AccountInfoErrors
import app.account3.AccountUiModel
import app.payment2.Consumer2 as Consumer

sealed interface AccountInfoState {
    data object Loading : AccountInfoState

    data class AccountInfoDisplayed(
        val consumer: Consumer,
        val uiModel: AccountUiModel,
        val errors: AccountInfoErrors = AccountInfoErrors()
    ) : AccountInfoState

    /**
     * Because the action is a lambda, equality compares it by reference, so two error states with
     * separately created callbacks are never equal.
     */
    data class AccountInfoError(val errorType: ErrorType, val action: () -> Unit) :
        AccountInfoState {
        enum class ErrorType { AccountReadError, ConnectionError }
    }
}
