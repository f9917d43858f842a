package com.renvalio.menu.ui.depositinfo

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import uistate.ConversationUiState

/**
 * Supplies the deposit-info state per country. Every country except IE falls back to the default
 * texts and the NONE link.
 */
internal class DepositInfoByCountry(
    private val countryCode: CountryCode
) : CountryCodeProvider<ConversationUiState>(countryCode) {

    /**
     * NONE is the default link for every country except IE.
     */
    enum class ReturnUrl(val url: String) {
        IE("https://re-turn.ie/"),
        NONE("")
    }

    /**
     * Each getter builds a new state on every read. The constructor's countryCode is passed, not
     * the code named by the property.
     */
    override val uk: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val ie: ConversationUiState
        get() = createDepositInfo(
            countryCode = countryCode,
            mainText = UiText.fromResource(StringResources.menu_deposit_info_ie_text),
            urlText = UiText.fromResource(StringResources.menu_deposit_info_ie_url_text),
            url = ReturnUrl.IE.url
        )

    override val ca: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val nl: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val dk: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val de: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val at: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val es: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val pl: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val it: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val lu: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val be: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val ch: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val sk: ConversationUiState
        get() = createDepositInfo(countryCode)

    override val bg: ConversationUiState
        get() = createDepositInfo(countryCode)

    /**
     * Defaults hold the generic texts, so a country needs to pass only the values it overrides.
     */
    private fun createDepositInfo(
        countryCode: CountryCode,
        mainText: UiText = UiText.fromResource(StringResources.menu_deposit_info_text),
        urlText: UiText = UiText.fromResource(StringResources.menu_product_details_deposit_screen_url_text),
        url: String = DepositInfoByCountry.ReturnUrl.NONE.url
    ): ConversationUiState {

        return ConversationUiState.DepositInfo(
            mainText = mainText,
            urlText = urlText,
            url = url,
            countryCode = countryCode
        )
    }
}
