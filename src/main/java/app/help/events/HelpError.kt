/*
 * Closed set of help-flow errors, each a singleton object with a fixed numeric code: form errors
 * use 13000 to 13008 plus 13800, and the FAQ article miss uses 11001.
 */
package app.help.events

sealed class HelpError(val code: Int) {

    /**
     * Renders the code as decimal text, e.g. HelpFormUserMailInvalid gives "13005".
     */
    fun codeString(): String =
        "$code"

    data object None : HelpError(code = 0)

    data object NoConnection : HelpError(code = 0)

    data object HelpFormUnknownServerError : HelpError(code = 13800)

    data object HelpFormCoreError : HelpError(code = 13000)

    data object HelpFormInvalidOrderNumber : HelpError(code = 13001)

    data object HelpFormHelpQueryEmpty : HelpError(code = 13002)

    data object HelpFormUserNameEmpty : HelpError(code = 13003)

    data object HelpFormUserMailEmpty : HelpError(code = 13004)

    data object HelpFormUserMailInvalid : HelpError(code = 13005)

    data object HelpFormUserPhoneEmpty : HelpError(code = 13006)

    data object HelpFormUserPhoneInvalid : HelpError(code = 13007)

    data object HelpFormUserMessageEmpty : HelpError(code = 13008)

    data object HelpFaqArticleNotFound : HelpError(code = 11001)
}
