package app.links.commands

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Help-home URL patterns for each market. IE, IT, ES and UK use the /help forms. Other markets
 * accept every language-prefixed path plus their own unprefixed one, each with and without a
 * trailing slash.
 */
internal class HelpUrlPatterns(countryCode: CountryCode) : CountryCodeProvider<Array<String>>(countryCode) {
    override fun getUk(): Array<String> = helpPaths

    override fun getLu(): Array<String> =
        localizedHelpPaths + "/lu/service-clientele(\\?(.*))*" + "/lu/service-clientele/(\\?(.*))*"

    override fun getIt(): Array<String> = helpPaths

    override fun getEs(): Array<String> = helpPaths

    override fun getCa(): Array<String> = todoCa(getDe())

    override fun getDe(): Array<String> =
        localizedHelpPaths + "/kundenservice(\\?(.*))*" + "/kundenservice/(\\?(.*))*"

    override fun getDk(): Array<String> =
        localizedHelpPaths + "/kundeservice(\\?(.*))*" + "/kundeservice/(\\?(.*))*"

    override fun getIe(): Array<String> = helpPaths

    override fun getCh(): Array<String> =
        localizedHelpPaths + "/kundenservice(\\?(.*))*" + "/kundenservice/(\\?(.*))*"

    override fun getAt(): Array<String> =
        localizedHelpPaths + "/kundenservice(\\?(.*))*" + "/kundenservice/(\\?(.*))*"

    /**
     * "(\\?(.*))*" allows zero or more literal "?..." tails, so "/help" and "/help?orderId=1" both
     * match. The second entry allows one segment of letters, digits and hyphens, e.g.
     * "/help/order-issues". Because of "*" it also matches "/help/".
     */
    private val helpPaths = arrayOf(
        "/help(\\?(.*))*",
        "/help/[a-zA-Z0-9\\-]*",
    )

    /**
     * Each base path appears twice, once with and once without a trailing slash, and both forms
     * take the same optional query tail.
     */
    private val localizedHelpPaths = arrayOf(
        "/de/kundenservice(\\?(.*))*",
        "/de/kundenservice/(\\?(.*))*",
        "/en/customerservice(\\?(.*))*",
        "/en/customerservice/(\\?(.*))*",
        "/fr/service-clientele(\\?(.*))*",
        "/fr/service-clientele/(\\?(.*))*",
        "/nl/klantenservice(\\?(.*))*",
        "/nl/klantenservice/(\\?(.*))*",
        "/pl/obsluga-klienta(\\?(.*))*",
        "/pl/obsluga-klienta/(\\?(.*))*",
        "/da/kundeservice(\\?(.*))*",
        "/da/kundeservice/(\\?(.*))*",
        "/bg/obslujvaneklienti(\\?(.*))*",
        "/bg/obslujvaneklienti/(\\?(.*))*",
        "/it/assistenza-clienti(\\?(.*))*",
        "/it/assistenza-clienti/(\\?(.*))*",
        "/sk/zakaznicka-podpora(\\?(.*))*",
        "/sk/zakaznicka-podpora/(\\?(.*))*",
    )

    override fun getBe(): Array<String> =
        localizedHelpPaths + "/be/klantenservice(\\?(.*))*" + "/be/klantenservice/(\\?(.*))*"

    override fun getBg(): Array<String> =
        localizedHelpPaths + "/bg/obslujvaneklienti(\\?(.*))*" + "/bg/obslujvaneklienti/(\\?(.*))*"

    override fun getNl(): Array<String> =
        localizedHelpPaths + "/klantenservice(\\?(.*))*" + "/klantenservice/(\\?(.*))*"

    override fun getPl(): Array<String> =
        localizedHelpPaths + "/obsluga-klienta(\\?(.*))*" + "/obsluga-klienta/(\\?(.*))*"

    override fun getSk(): Array<String> =
        localizedHelpPaths + "/zakaznicka-podpora(\\?(.*))*" + "/zakaznicka-podpora/(\\?(.*))*"
}
