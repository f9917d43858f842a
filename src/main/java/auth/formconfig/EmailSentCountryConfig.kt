/*
 * Maps each supported country to whether the email-sent text includes the user's address. Only es,
 * ie, it and uk turn it on; the other explicit countries use false.
 */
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
   * Each country is a getter, so every read builds a new config object; two reads give equal but
   * distinct objects.
   */
  override val at: EmailSentToConfig get() = EmailSentToConfig(false)
  override val be: EmailSentToConfig get() = EmailSentToConfig(false)
  override val bg: EmailSentToConfig get() = EmailSentToConfig(false)
  override val ca: EmailSentToConfig get() = todoCa(de)
  override val ch: EmailSentToConfig get() = EmailSentToConfig(false)
  override val de: EmailSentToConfig get() = EmailSentToConfig(false)
  override val dk: EmailSentToConfig get() = EmailSentToConfig(false)
  override val es: EmailSentToConfig get() = EmailSentToConfig(true)
  override val ie: EmailSentToConfig get() = EmailSentToConfig(true)
  override val it: EmailSentToConfig get() = EmailSentToConfig(true)
  override val lu: EmailSentToConfig get() = EmailSentToConfig(false)
  override val nl: EmailSentToConfig get() = EmailSentToConfig(false)
  override val pl: EmailSentToConfig get() = EmailSentToConfig(false)
  override val sk: EmailSentToConfig get() = EmailSentToConfig(false)
  override val uk: EmailSentToConfig get() = EmailSentToConfig(true)

  /**
   * Whether the email address is shown in the text.
   */
  public data class EmailSentToConfig(
    val willShowEmailOnText: Boolean
  )
}
