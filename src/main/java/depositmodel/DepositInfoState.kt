package depositmodel

import app.config2.CountryCode
import app.linkify.UiText

/**
 * What the deposit info screen shows: nothing until the country's texts are loaded.
 */
sealed class DepositInfoState {

    data object Initial : DepositInfoState()

    /** The country's deposit text, the text of its link and the link itself (empty where there is none). */
    data class DepositInfo(
        val mainText: UiText,
        val urlText: UiText,
        val url: String,
        val countryCode: CountryCode,
    ) : DepositInfoState()
}
