package auth.formconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Provides country specific email sent configuration.
 *
 * The countries are configured with [CountryCodeProvider].
 *
 * These are expressed in [EmailSentToConfig] class.
 */
public class EmailSentCountryConfig(
  countryCode: CountryCode
) : CountryCodeProvider<EmailSentCountryConfig.EmailSentToConfig>(countryCode) {
  /**
   * With false, the email address is left out of the text for this country.
   */
  override fun getAt(): EmailSentToConfig = EmailSentToConfig(false)
  override fun getBe(): EmailSentToConfig = EmailSentToConfig(false)
  override fun getBg(): EmailSentToConfig = EmailSentToConfig(false)
  /**
   * Canada follows Germany, so the email address is not shown.
   */
  override fun getCa(): EmailSentToConfig = todoCa(getDe())
  override fun getCh(): EmailSentToConfig = EmailSentToConfig(false)
  override fun getDe(): EmailSentToConfig = EmailSentToConfig(false)
  override fun getDk(): EmailSentToConfig = EmailSentToConfig(false)
  /**
   * Only ES, IE, IT and UK show the email address. This is the same set that uses the primary
   * password rules and has FAQ ids.
   */
  override fun getEs(): EmailSentToConfig = EmailSentToConfig(true)
  override fun getIe(): EmailSentToConfig = EmailSentToConfig(true)
  override fun getIt(): EmailSentToConfig = EmailSentToConfig(true)
  override fun getLu(): EmailSentToConfig = EmailSentToConfig(false)
  override fun getNl(): EmailSentToConfig = EmailSentToConfig(false)
  override fun getPl(): EmailSentToConfig = EmailSentToConfig(false)
  override fun getSk(): EmailSentToConfig = EmailSentToConfig(false)
  override fun getUk(): EmailSentToConfig = EmailSentToConfig(true)

  /**
   * Whether the email address is shown in the text.
   */
  public data class EmailSentToConfig(
    val willShowEmailOnText: Boolean
  )
}
