package auth.formconfig

import android.app.Activity
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import resources.AuthStringIds

/**
 * Provides country specific validations of Account Details Screen.
 *
 * The countries are configured with [CountryCodeProvider].
 *
 * These are expressed in [FieldValidations] class.
 */
public class PasswordValidationConfig(
  countryCode: CountryCode,
  activity: Activity
) : CountryCodeProvider<PasswordValidationConfig.FieldValidations>(countryCode) {
  /**
   * Primary rule: any ten or more characters; matched against a whole password, "aaaaaaaaaa"
   * passes and a nine-character string fails. Names and emails are capped at 50.
   */
  private val primaryValidations = FieldValidations(
    passwordRegex = ".{10,}",
    passwordErrorInfoMessage = activity.resources.getString(AuthStringIds.auth_label_form_error_invalid_password_complexity),
    maxNameLength = 50,
    maxEmailLength = 50
  )

  /**
   * Legacy rule: at least eight characters with a lowercase letter, an uppercase letter, and
   * either a digit or a non-word character or underscore. For example, "Abcdefg1" passes, and
   * "abcdefg1" fails for lacking an uppercase letter. Names are capped at 30, emails at 64.
   */
  private val legacyValidations = FieldValidations(
    passwordRegex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d|.*[\\W_]).{8,}\$",
    passwordErrorInfoMessage = activity.resources.getString(
      AuthStringIds.auth_label_legacy_benelux_form_error_invalid_password_complexity
    ),
    maxNameLength = 30,
    maxEmailLength = 64
  )

  override val at: FieldValidations get() {
    return legacyValidations
  }

  override val be: FieldValidations get() {
    return legacyValidations
  }

  override val bg: FieldValidations get() {
    return legacyValidations
  }

  override val ca: FieldValidations get() {
    return todoCa(de)
  }

  override val ch: FieldValidations get() {
    return legacyValidations
  }

  override val de: FieldValidations get() {
    return legacyValidations
  }

  override val dk: FieldValidations get() {
    return legacyValidations
  }

  override val es: FieldValidations get() {
    return primaryValidations
  }

  override val ie: FieldValidations get() {
    return primaryValidations
  }

  override val it: FieldValidations get() {
    return primaryValidations
  }

  override val lu: FieldValidations get() {
    return legacyValidations
  }

  override val nl: FieldValidations get() {
    return legacyValidations
  }

  override val pl: FieldValidations get() {
    return legacyValidations
  }

  override val sk: FieldValidations get() {
    return legacyValidations
  }

  override val uk: FieldValidations get() {
    return primaryValidations
  }

  /**
   * These validations will be used to apply across various fields
   * on the Account details screen.
   */
  public data class FieldValidations(
    val passwordRegex: String,
    val maxNameLength: Int,
    val maxEmailLength: Int,
    val passwordErrorInfoMessage: String
  )
}
