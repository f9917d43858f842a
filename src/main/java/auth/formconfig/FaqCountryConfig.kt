package auth.formconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Provides country specific FAQ configuration for the Account Details Screen.
 *
 * The countries are configured with [CountryCodeProvider].
 *
 * These are expressed in [FaqConfig] class.
 *
 * This includes the id of the FAQ or Help page for the locale.
 */
public class FaqCountryConfig(
  countryCode: CountryCode
) : CountryCodeProvider<FaqCountryConfig.FaqConfig>(countryCode) {
  /**
   * An empty id turns the FAQ off for that country through FaqConfig's isEnabled default.
   */
  override val at: FaqConfig get() = FaqConfig(faqId = "")
  override val be: FaqConfig get() = FaqConfig(faqId = "")
  override val bg: FaqConfig get() = FaqConfig(faqId = "")
  /**
   * Canada reuses Germany's config, so it has no FAQ id and the FAQ is disabled.
   */
  override val ca: FaqConfig get() = todoCa(de)
  override val ch: FaqConfig get() = FaqConfig(faqId = "")
  override val de: FaqConfig get() = FaqConfig(faqId = "")
  override val dk: FaqConfig get() = FaqConfig(faqId = "")
  /**
   * Only ES, IE, IT and UK have FAQ ids, so only they get the FAQ enabled by default.
   */
  override val es: FaqConfig get() = FaqConfig(faqId = "8886741560465")
  override val ie: FaqConfig get() = FaqConfig(faqId = "8885964831761")
  override val it: FaqConfig get() = FaqConfig(faqId = "6621416520349")
  override val lu: FaqConfig get() = FaqConfig(faqId = "")
  override val nl: FaqConfig get() = FaqConfig(faqId = "")
  override val pl: FaqConfig get() = FaqConfig(faqId = "")
  override val sk: FaqConfig get() = FaqConfig(faqId = "")
  override val uk: FaqConfig get() = FaqConfig(faqId = "6620525642013")

  /**
   * FAQ page id; enabled by default only when an id is set.
   */
  public data class FaqConfig(
    public val faqId: String,
    public val isEnabled: Boolean = faqId.isNotEmpty()
  )
}
