/*
 * Gives each supported country its list of help-centre link path patterns. Most countries get the
 * shared language-prefixed topic patterns plus one country-specific pattern. es, ie, it and uk get
 * only the help-section pattern. HelpCentreCommand.getPathPatterns calls get() on an instance
 * built for a country code.
 */
package app.links.commands

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CustomerServicePathPatterns(
  countryCode: CountryCode
) : CountryCodeProvider<Array<String>>(countryCode) {
  private val helpSectionPatterns = arrayOf("/help/section/.+")
  /**
   * Shared by the countries that append to it. The + operator returns a new array, so this list
   * itself is not changed. For dk that gives nine shared entries plus one, ten in all.
   */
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

  override val at get() = customerServicePatterns + "/kundenservice/thema/.+"

  override val be get() = customerServicePatterns + "/be/klantenservice/thema/.+"

  override val bg get() = customerServicePatterns + "/bg/obslujvaneklienti/vuprosi/.+"

  override val ch get() = customerServicePatterns + "/kundenservice/thema/.+"

  override val de get() = customerServicePatterns + "/kundenservice/thema/.+"

  override val dk get() = customerServicePatterns + "/kundeservice/emne/.+"

  override val ca: Array<String> get() = todoCa(de)

  override val es get() = helpSectionPatterns

  override val ie get() = helpSectionPatterns

  override val it get() = helpSectionPatterns

  override val nl get() = customerServicePatterns + "/klantenservice/thema/.+"

  override val pl get() = customerServicePatterns + "/obsluga-klienta/temat/.+"

  override val sk get() = customerServicePatterns + "/zakaznicka-podpora/temu/.+"

  override val lu get() = customerServicePatterns + "/lu/service-clientele/sujet/.+"

  override val uk get() = helpSectionPatterns
}
