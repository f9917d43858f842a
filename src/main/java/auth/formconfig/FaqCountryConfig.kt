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
  override fun getAt(): FaqConfig = FaqConfig(faqId = "")
  override fun getBe(): FaqConfig = FaqConfig(faqId = "")
  override fun getBg(): FaqConfig = FaqConfig(faqId = "")
  /**
   * Canada reuses Germany's config, so it has no FAQ id and the FAQ is disabled.
   */
  override fun getCa(): FaqConfig = todoCa(getDe())
  override fun getCh(): FaqConfig = FaqConfig(faqId = "")
  override fun getDe(): FaqConfig = FaqConfig(faqId = "")
  override fun getDk(): FaqConfig = FaqConfig(faqId = "")
  /**
   * Only ES, IE, IT and UK have FAQ ids, so only they get the FAQ enabled by default.
   */
  override fun getEs(): FaqConfig = FaqConfig(faqId = "8886741560465")
  override fun getIe(): FaqConfig = FaqConfig(faqId = "8885964831761")
  override fun getIt(): FaqConfig = FaqConfig(faqId = "6621416520349")
  override fun getLu(): FaqConfig = FaqConfig(faqId = "")
  override fun getNl(): FaqConfig = FaqConfig(faqId = "")
  override fun getPl(): FaqConfig = FaqConfig(faqId = "")
  override fun getSk(): FaqConfig = FaqConfig(faqId = "")
  override fun getUk(): FaqConfig = FaqConfig(faqId = "6620525642013")

  /**
   * FAQ page id; enabled by default only when an id is set.
   */
  public data class FaqConfig(
    public val faqId: String,
    public val isEnabled: Boolean = faqId.isNotEmpty()
  )
}
