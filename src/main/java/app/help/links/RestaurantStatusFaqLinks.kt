/*
 * Supplies a help-center FAQ article identifier per country for the restaurant status question by
 * overriding one String property for each country from CountryCodeProvider. Each getter returns
 * one of the private constants, except ca. Most countries share one English slug, and pl uses a
 * Polish slug. es, ie, it and uk use digit-only identifiers instead of slugs.
 */
package app.help.links

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class RestaurantStatusFaqLinks(
  countryCode: CountryCode,
) : CountryCodeProvider<String>(countryCode) {

  private val linkAt = "what-is-the-status-of-restaurants-listed"
  private val linkBe = "what-is-the-status-of-restaurants-listed"
  private val linkBg = "what-is-the-status-of-restaurants-listed"
  private val linkCh = "what-is-the-status-of-restaurants-listed"
  private val linkDe = "what-is-the-status-of-restaurants-listed"
  private val linkDk = "what-is-the-status-of-restaurants-listed"
  /**
   * es, ie, it and uk hold digit-only identifiers, and ie and uk hold the same one, so editing
   * either value affects only that country's getter.
   */
  private val linkEs = "5691641543569"
  private val linkIe = "5691590116241"
  private val linkIt = "4978744291997"
  private val linkLu = "what-is-the-status-of-restaurants-listed"
  private val linkNl = "what-is-the-status-of-restaurants-listed"
  private val linkPl = "jaki-jest-status-restauracji-i-sklepow-wymienionych-na-liscie"
  private val linkSk = "what-is-the-status-of-restaurants-listed"
  private val linkUk = "5691590116241"

  override val at: String
    get() = linkAt
  override val be: String
    get() = linkBe
  override val bg: String
    get() = linkBg
  override val ca: String
    get() = todoCa(de)
  override val ch: String
    get() = linkCh
  override val de: String
    get() = linkDe
  override val dk: String
    get() = linkDk
  override val es: String
    get() = linkEs
  override val ie: String
    get() = linkIe
  override val it: String
    get() = linkIt
  override val lu: String
    get() = linkLu
  override val nl: String
    get() = linkNl
  override val pl: String
    get() = linkPl
  override val sk: String
    get() = linkSk
  override val uk: String
    get() = linkUk
}
