/*
 * Pairs a HelpError cause with the string resource id for its message.
 */
package app.helpform2

import app.help.events.HelpError

internal data class FormFieldErrorData(
    val errorCause: HelpError,
    val errorMessageResId: Int
)
