/*
 * Supplies, per market country, the regex path patterns that route to the help home. Markets on
 * the /help form get two patterns. The others share eighteen language-prefixed patterns and append
 * two market-specific ones, so de, for example, ends up with 20 entries. Each getter builds a new
 * array on every read.
 */
package app.links.commands

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class HelpUrlPatterns(countryCode: CountryCode) : CountryCodeProvider<Array<String>>(countryCode) {
    override val uk: Array<String> get() = helpPaths

    /**
     * Each suffix (\\?(.*))* matches nothing or a literal question mark plus any text, so
     * /lu/service-clientele and /lu/service-clientele?x=1 both fit; the second entry covers the
     * same path with a trailing slash.
     */
    override val lu: Array<String> get() = localizedHelpPaths + "/lu/service-clientele(\\?(.*))*" + "/lu/service-clientele/(\\?(.*))*"

    override val it: Array<String> get() = helpPaths

    override val es: Array<String> get() = helpPaths

    override val ca: Array<String> get() = todoCa(de)

    override val de: Array<String> get() = localizedHelpPaths + "/kundenservice(\\?(.*))*" + "/kundenservice/(\\?(.*))*"

    override val dk: Array<String> get() = localizedHelpPaths + "/kundeservice(\\?(.*))*" + "/kundeservice/(\\?(.*))*"

    override val ie: Array<String> get() = helpPaths

    override val ch: Array<String> get() = localizedHelpPaths + "/kundenservice(\\?(.*))*" + "/kundenservice/(\\?(.*))*"

    override val at: Array<String> get() = localizedHelpPaths + "/kundenservice(\\?(.*))*" + "/kundenservice/(\\?(.*))*"

    /**
     * The second entry allows only letters, digits and hyphens after /help/, so no further slash
     * and possibly nothing, as in /help/.
     */
    private val helpPaths = arrayOf(
        "/help(\\?(.*))*",
        "/help/[a-zA-Z0-9\\-]*",
    )

    /**
     * Paired entries per language, without and with a trailing slash.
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

    override val be: Array<String> get() = localizedHelpPaths + "/be/klantenservice(\\?(.*))*" + "/be/klantenservice/(\\?(.*))*"

    override val bg: Array<String> get() = localizedHelpPaths + "/bg/obslujvaneklienti(\\?(.*))*" + "/bg/obslujvaneklienti/(\\?(.*))*"

    override val nl: Array<String> get() = localizedHelpPaths + "/klantenservice(\\?(.*))*" + "/klantenservice/(\\?(.*))*"

    override val pl: Array<String> get() = localizedHelpPaths + "/obsluga-klienta(\\?(.*))*" + "/obsluga-klienta/(\\?(.*))*"

    override val sk: Array<String> get() = localizedHelpPaths + "/zakaznicka-podpora(\\?(.*))*" + "/zakaznicka-podpora/(\\?(.*))*"
}
