/*
 * Builds the deposit-info state for a country: each country property returns a fresh
 * DepositInfoState.DepositInfo from createDepositInfo on every read. Ireland alone supplies its
 * own main text, link text and return URL, while every other listed country takes the default
 * texts and the NONE URL. Each result carries the constructor's countryCode, not the country the
 * property is named after.
 */
package com.renvalio.menu.ui.depositinfo

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import depositmodel.DepositInfoState

internal class DepositInfoByCountry(
    private val countryCode: CountryCode
) : CountryCodeProvider<DepositInfoState>(countryCode) {

    /**
     * Link targets for the deposit screen. NONE is the default URL in createDepositInfo, so only
     * the ie property carries a real address.
     */
    enum class ReturnUrl(val url: String) {
        IE("https://re-turn.ie/"),
        NONE("")
    }

    override val uk: DepositInfoState
        get() = createDepositInfo(countryCode)

    /**
     * This is the only getter that overrides all three defaults of createDepositInfo.
     */
    override val ie: DepositInfoState
        get() = createDepositInfo(
            countryCode = countryCode,
            mainText = UiText.fromResource(StringResources.menu_deposit_info_ie_text),
            urlText = UiText.fromResource(StringResources.menu_deposit_info_ie_url_text),
            url = ReturnUrl.IE.url
        )

    override val ca: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val nl: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val dk: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val de: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val at: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val es: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val pl: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val it: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val lu: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val be: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val ch: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val sk: DepositInfoState
        get() = createDepositInfo(countryCode)

    override val bg: DepositInfoState
        get() = createDepositInfo(countryCode)

    /**
     * Passes its arguments into DepositInfo unchanged. The default texts and URL apply to every
     * getter that passes only countryCode.
     */
    private fun createDepositInfo(
        countryCode: CountryCode,
        mainText: UiText = UiText.fromResource(StringResources.menu_deposit_info_text),
        urlText: UiText = UiText.fromResource(StringResources.menu_product_details_deposit_screen_url_text),
        url: String = DepositInfoByCountry.ReturnUrl.NONE.url
    ): DepositInfoState {

        return DepositInfoState.DepositInfo(
            mainText = mainText,
            urlText = urlText,
            url = url,
            countryCode = countryCode
        )
    }
}
