package app.links.commands

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Regex path patterns per country; ".+" needs at least one character after the topic prefix.
 */
class CustomerServicePathPatterns(
  countryCode: CountryCode
) : CountryCodeProvider<Array<String>>(countryCode) {
  private val helpSectionPatterns = arrayOf("/help/section/.+")
  private val customerServicePatterns = arrayOf(
    "/de/kundenservice/thema/.+",
    "/en/customerservice/topic/.+",
    "/fr/service-clientele/sujet/.+",
    "/nl/klantenservice/thema/.+",
    "/pl/obsluga-klienta/temat/.+",
    "/da/kundeservice/emne/.+",
    "/bg/obslujvaneklienti/vuprosi/.+",
    "/it/assistenza-clienti/argomento/.+",
    "/sk/zakaznicka-podpora/temu/.+"
  )

  /**
   * Array plus String returns a new array, so the shared list is never changed.
   */
  override fun getAt() = customerServicePatterns + "/kundenservice/thema/.+"

  override fun getBe() = customerServicePatterns + "/be/klantenservice/thema/.+"

  override fun getBg() = customerServicePatterns + "/bg/obslujvaneklienti/vuprosi/.+"

  override fun getCh() = customerServicePatterns + "/kundenservice/thema/.+"

  override fun getDe() = customerServicePatterns + "/kundenservice/thema/.+"

  override fun getDk() = customerServicePatterns + "/kundeservice/emne/.+"

  override fun getCa(): Array<String> = todoCa(de)

  /**
   * ES, IE, IT and UK match only /help/section links.
   */
  override fun getEs() = helpSectionPatterns

  override fun getIe() = helpSectionPatterns

  override fun getIt() = helpSectionPatterns

  override fun getNl() = customerServicePatterns + "/klantenservice/thema/.+"

  override fun getPl() = customerServicePatterns + "/obsluga-klienta/temat/.+"

  override fun getSk() = customerServicePatterns + "/zakaznicka-podpora/temu/.+"

  override fun getLu() = customerServicePatterns + "/lu/service-clientele/sujet/.+"

  override fun getUk() = helpSectionPatterns
}
