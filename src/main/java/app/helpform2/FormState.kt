/*
 * Models the help form screen as one of four states: idle, showing the contact form with its
 * config, entered data and order list, sent successfully, or failed.
 */
package app.helpform2

import helpcentre.form.compose.OrderHistoryItemData
import kotlinx.collections.immutable.ImmutableList

internal sealed class FormState {
    object Idle : FormState()
    data class ShowContactForm(
        val formConfig: HelpFormDisplayConfig,
        val formData: HelpFormDisplayData,
        val orderList: ImmutableList<OrderHistoryItemData>
    ) : FormState()
    data class SendingSuccess(
        val title: String = "",
        val body: String = "",
        val email: String = ""
    ) : FormState()
    /**
     * Defaults to the UNKNOWN code and empty strings when no details are supplied.
     */
    data class ShowError(
        val title: String = "",
        val body: String = "",
        val errorCode: HelpFormErrorCode = HelpFormErrorCode.UNKNOWN,
        val email: String = ""
    ) : FormState()
}
