/*
 * Maps each supported country to a function that turns an app language into that country's
 * business page link. The class passes its country code to the CountryCodeProvider base class and
 * overrides one property per country, each typed (AppLanguage) -> String. Most countries use a
 * `when` with no `else` branch that picks a language-specific path, while a few return one fixed
 * link whatever the language. Because every getter builds a new lambda on each read, callers hold
 * no shared state and may read any country in any order.
 */
package app.business

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.core.AppLanguage.Bulgarian
import app.core.AppLanguage.Catalan
import app.core.AppLanguage.Danish
import app.core.AppLanguage.Dutch
import app.core.AppLanguage.English
import app.core.AppLanguage.French
import app.core.AppLanguage.German
import app.core.AppLanguage.Hebrew
import app.core.AppLanguage.Italian
import app.core.AppLanguage.Polish
import app.core.AppLanguage.Slovak
import app.core.AppLanguage.Spanish
import app.flags.Team

/**
 * The constructor parameter is forwarded unchanged to the base class; this class stores no state
 * of its own.
 */
class BusinessUrlProvider(
  countryCode: CountryCode,
) : CountryCodeProvider<(AppLanguage) -> String>(countryCode) {
  /**
   * Returns the same team on every read and does not depend on the country code.
   */
  override val team: Team
    get() = Team.CORE

  override val ca: (AppLanguage) -> String
    get() = todoCa(de)
  override val sk: (AppLanguage) -> String
    get() = todoSk(es)
  /**
   * Twelve branches and no `else`: since the `when` result is returned as a String, it must cover
   * every AppLanguage type, so adding a language breaks compilation here until a branch is added.
   * German, the local language, gets the unprefixed path; Hebrew, Slovak, Spanish and Catalan
   * reuse the English link, e.g. Slovak → .../en/business/.
   */
  override val at: (AppLanguage) -> String
    get() = { appLanguage ->
      when (appLanguage) {
        is English -> "https://www.delivery-at.example/en/business/"
        is Italian -> "https://www.delivery-at.example/it/business/"
        is German -> "https://www.delivery-at.example/business/"
        is Bulgarian -> "https://www.delivery-at.example/bg/business/"
        is Danish -> "https://www.delivery-at.example/da/business/"
        is Dutch -> "https://www.delivery-at.example/nl/business/"
        is French -> "https://www.delivery-at.example/fr/business/"
        is Polish -> "https://www.delivery-at.example/pl/business/"
        is Hebrew -> "https://www.delivery-at.example/en/business/"
        is Slovak -> "https://www.delivery-at.example/en/business/"
        is Spanish -> "https://www.delivery-at.example/en/business/"
        is Catalan -> "https://www.delivery-at.example/en/business/"
      }
    }

  /**
   * Uses a "be-" plus language-code prefix on a shared host, with Dutch taking the bare "be"
   * segment: French → /be-fr/business/, Dutch → /be/business/. The four languages without their
   * own page fall back to be-en.
   */
  override val be: (AppLanguage) -> String
    get() = { appLanguage ->
      when (appLanguage) {
        is English -> "https://www.orders.example/be-en/business/"
        is Italian -> "https://www.orders.example/be-it/business/"
        is German -> "https://www.orders.example/be-de/business/"
        is Bulgarian -> "https://www.orders.example/be-bg/business/"
        is Danish -> "https://www.orders.example/be-da/business/"
        is Dutch -> "https://www.orders.example/be/business/"
        is French -> "https://www.orders.example/be-fr/business/"
        is Polish -> "https://www.orders.example/be-pl/business/"
        is Hebrew -> "https://www.orders.example/be-en/business/"
        is Slovak -> "https://www.orders.example/be-en/business/"
        is Spanish -> "https://www.orders.example/be-en/business/"
        is Catalan -> "https://www.orders.example/be-en/business/"
      }
    }

  /**
   * Bulgarian gets the bare "bg" segment and other languages get "bg-" plus their code. Only the
   * Italian link ends with a slash, so strings here are not interchangeable with those of other
   * countries.
   */
  override val bg: (AppLanguage) -> String
    get() = { appLanguage ->
      when (appLanguage) {
        is English -> "https://www.orders.example/bg-en/business"
        is Italian -> "https://www.orders.example/bg-it/business/"
        is German -> "https://www.orders.example/bg-de/business"
        is Bulgarian -> "https://www.orders.example/bg/business"
        is Danish -> "https://www.orders.example/bg-da/business"
        is Dutch -> "https://www.orders.example/bg-nl/business"
        is French -> "https://www.orders.example/bg-fr/business"
        is Polish -> "https://www.orders.example/bg-pl/business"
        is Hebrew -> "https://www.orders.example/bg-en/business"
        is Slovak -> "https://www.orders.example/bg-en/business"
        is Spanish -> "https://www.orders.example/bg-en/business"
        is Catalan -> "https://www.orders.example/bg-en/business"
      }
    }

  /**
   * German maps to the path with no language segment. The four fallback languages reuse the
   * English link exactly, including its trailing slash, whereas the German link and several others
   * have none.
   */
  override val ch: (AppLanguage) -> String
    get() = { appLanguage ->
      when (appLanguage) {
        is English -> "https://www.meals-ch.example/en/business/"
        is Italian -> "https://www.meals-ch.example/it/business/"
        is German -> "https://www.meals-ch.example/business"
        is Bulgarian -> "https://www.meals-ch.example/bg/business"
        is Danish -> "https://www.meals-ch.example/da/business"
        is Dutch -> "https://www.meals-ch.example/nl/business"
        is French -> "https://www.meals-ch.example/fr/business"
        is Polish -> "https://www.meals-ch.example/pl/business"
        is Hebrew -> "https://www.meals-ch.example/en/business/"
        is Slovak -> "https://www.meals-ch.example/en/business/"
        is Spanish -> "https://www.meals-ch.example/en/business/"
        is Catalan -> "https://www.meals-ch.example/en/business/"
      }
    }

  override val de: (AppLanguage) -> String
    get() = { appLanguage ->
      when (appLanguage) {
        is English -> "https://www.delivery-de.example/en/business/"
        is Italian -> "https://www.delivery-de.example/it/business/"
        is German -> "https://www.delivery-de.example/business/"
        is Bulgarian -> "https://www.delivery-de.example/bg/business/"
        is Danish -> "https://www.delivery-de.example/da/business/"
        is Dutch -> "https://www.delivery-de.example/nl/business/"
        is French -> "https://www.delivery-de.example/fr/business/"
        is Polish -> "https://www.delivery-de.example/pl/business/"
        is Hebrew -> "https://www.delivery-de.example/en/business/"
        is Slovak -> "https://www.delivery-de.example/en/business/"
        is Spanish -> "https://www.delivery-de.example/en/business/"
        is Catalan -> "https://www.delivery-de.example/en/business/"
      }
    }

  /**
   * Groups the four fallback languages in a single comma-separated branch, which still keeps the
   * `when` exhaustive. Danish maps to the path with no language segment.
   */
  override val dk: (AppLanguage) -> String
    get() = { appLanguage ->
      when (appLanguage) {
        is Dutch -> "https://www.meals-dk.example/nl/business/"
        is English -> "https://www.meals-dk.example/en/business/"
        is German -> "https://www.meals-dk.example/de/business/"
        is French -> "https://www.meals-dk.example/fr/business/"
        is Polish -> "https://www.meals-dk.example/pl/business/"
        is Bulgarian -> "https://www.meals-dk.example/bg/business/"
        is Italian -> "https://www.meals-dk.example/it/business/"
        is Danish -> "https://www.meals-dk.example/business/"
        is Spanish, is Catalan, is Hebrew, is Slovak -> "https://www.meals-dk.example/en/business/"
      }
    }

  /**
   * Ignores its argument, so every language yields the same link; this lambda is also passed on by
   * the Slovak property.
   */
  override val es: (AppLanguage) -> String
    get() = { "https://www.meals-es.example/business" }
  /**
   * Returns one fixed link on another country's business host, regardless of language.
   */
  override val ie: (AppLanguage) -> String
    get() = { "https://business.meals-uk.example/meals-pay-ie" }

  /**
   * Language-independent like the Spanish mapping: any AppLanguage returns the same string.
   */
  override val it: (AppLanguage) -> String
    get() = { "https://www.meals-it.example/business" }

  /**
   * French is the language given the bare "lu" segment here; every other language uses "lu-" plus
   * its code, and the four fallback languages use lu-en.
   */
  override val lu: (AppLanguage) -> String
    get() = { appLanguage ->
      when (appLanguage) {
        is English -> "https://www.orders.example/lu-en/business"
        is Italian -> "https://www.orders.example/lu-it/business"
        is German -> "https://www.orders.example/lu-de/business"
        is Bulgarian -> "https://www.orders.example/lu-bg/business"
        is Danish -> "https://www.orders.example/lu-da/business/"
        is Dutch -> "https://www.orders.example/lu-nl/business/"
        is French -> "https://www.orders.example/lu/business"
        is Polish -> "https://www.orders.example/lu-pl/business/"
        is Hebrew -> "https://www.orders.example/lu-en/business"
        is Slovak -> "https://www.orders.example/lu-en/business"
        is Spanish -> "https://www.orders.example/lu-en/business"
        is Catalan -> "https://www.orders.example/lu-en/business"
      }
    }
  /**
   * Dutch gets the unprefixed path; Spanish, Catalan, Hebrew and Slovak share the English link.
   */
  override val nl: (AppLanguage) -> String
    get() = { appLanguage ->
      when (appLanguage) {
        is Dutch -> "https://www.delivery-nl.example/business"
        is English -> "https://www.delivery-nl.example/en/business"
        is German -> "https://www.delivery-nl.example/de/business"
        is French -> "https://www.delivery-nl.example/fr/business"
        is Polish -> "https://www.delivery-nl.example/pl/business"
        is Bulgarian -> "https://www.delivery-nl.example/bg/business"
        is Italian -> "https://www.delivery-nl.example/it/business"
        is Danish -> "https://www.delivery-nl.example/da/business/"
        is Spanish -> "https://www.delivery-nl.example/en/business"
        is Catalan -> "https://www.delivery-nl.example/en/business"
        is Hebrew -> "https://www.delivery-nl.example/en/business"
        is Slovak -> "https://www.delivery-nl.example/en/business"
      }
    }

  /**
   * Polish maps to the path with no language segment, others to their own code, e.g. German →
   * /de/business and Hebrew → /en/business.
   */
  override val pl: (AppLanguage) -> String
    get() = { appLanguage ->
      when (appLanguage) {
        is English -> "https://www.delivery-pl.example/en/business"
        is Italian -> "https://www.delivery-pl.example/it/business/"
        is German -> "https://www.delivery-pl.example/de/business"
        is Bulgarian -> "https://www.delivery-pl.example/bg/business"
        is Danish -> "https://www.delivery-pl.example/da/business"
        is Dutch -> "https://www.delivery-pl.example/nl/business/"
        is French -> "https://www.delivery-pl.example/fr/business"
        is Polish -> "https://www.delivery-pl.example/business"
        is Hebrew -> "https://www.delivery-pl.example/en/business"
        is Slovak -> "https://www.delivery-pl.example/en/business"
        is Spanish -> "https://www.delivery-pl.example/en/business"
        is Catalan -> "https://www.delivery-pl.example/en/business"
      }
    }

  /**
   * Returns a single fixed page on the same host as the Irish link but with a different path, for
   * every language.
   */
  override val uk: (AppLanguage) -> String
    get() = { "https://business.meals-uk.example/what-we-do" }

}
