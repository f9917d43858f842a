/*
 * Supplies the deposit information text for a country by extending CountryCodeProvider with the
 * constructor's countryCode. Each per-country override is a getter that returns one of the private
 * DepositInfoText values declared below. Most countries end at the shared blank companion value.
 */
package app.deposit.info

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.linkify.UiText
import app.menu.R

class DepositInfoTextCountryConfiguration(
    countryCode: CountryCode
) : CountryCodeProvider<DepositInfoText>(countryCode) {
    /**
     * Getters read the private fields on each access, so a country's result is whatever field it
     * names below.
     */
    override val uk: DepositInfoText
        get() = textUk
    override val ca: DepositInfoText
        get() = todoCa(de)
    override val ie: DepositInfoText
        get() = textIe
    override val ch: DepositInfoText
        get() = textCh
    override val dk: DepositInfoText
        get() = textDk
    override val de: DepositInfoText
        get() = textDe
    override val nl: DepositInfoText
        get() = textNl
    override val be: DepositInfoText
        get() = textBe
    override val lu: DepositInfoText
        get() = textLu
    override val sk: DepositInfoText
        get() = textSk
    override val at: DepositInfoText
        get() = textAt
    override val pl: DepositInfoText
        get() = textPl
    override val it: DepositInfoText
        get() = textIt
    override val es: DepositInfoText
        get() = textEs
    override val bg: DepositInfoText
        get() = textBg

    /**
     * at, de and nl hold identical content: the menu_deposit_info_text resource as body, with
     * blank link text and URL.
     */
    private val textAt = DepositInfoText(
        bodyText = UiText.fromResource(R.string.menu_deposit_info_text),
        bodyUrlText = UiText.fromString(""),
        url = ""
    )

    /**
     * A chain of aliases declared in order, each reading the one above, so be, bg, ch, dk, es, it,
     * lu, pl and sk all resolve to empty; changing textBe changes all nine.
     */
    private val textBe = empty
    private val textBg = textBe
    private val textCh = textBg
    private val textDk = textCh
    private val textEs = textDk
    private val textIt = textEs
    private val textLu = textIt
    private val textPl = textLu
    private val textSk = textPl

    private val textDe = DepositInfoText(
        bodyText = UiText.fromResource(R.string.menu_deposit_info_text),
        bodyUrlText = UiText.fromString(""),
        url = ""
    )

    private val textNl = DepositInfoText(
        bodyText = UiText.fromResource(R.string.menu_deposit_info_text),
        bodyUrlText = UiText.fromString(""),
        url = ""
    )

    /**
     * Only ie carries its own body, link text resource and a non-blank URL.
     */
    private val textIe = DepositInfoText(
        bodyText = UiText.fromResource(R.string.menu_deposit_info_ie_text),
        bodyUrlText = UiText.fromResource(R.string.menu_deposit_info_ie_url_text),
        url = "https://re-turn.ie/"
    )

    /**
     * uk also resolves to the shared all-blank value.
     */
    private val textUk = empty

    companion object {
        /**
         * One blank instance in the companion; body, link text and URL are all empty strings.
         */
        val empty = DepositInfoText(
            bodyText = UiText.fromString(""),
            bodyUrlText = UiText.fromString(""),
            url = ""
        )
    }
}
