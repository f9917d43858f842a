/*
 * Pairs a HelpError cause with its message as plain text.
 */
package app.helpform2

import app.help.events.HelpError

internal data class FormFieldErrorStringData(
    val errorCause: HelpError,
    val errorMessage: String
)
