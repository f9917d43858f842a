package com.privomex.pie.components

import androidx.compose.runtime.Immutable

/**
 * Configuration class for implementing character limits in text input fields.
 *
 * Pie's `TextInputCharacterLimit` provides a consistent way to:
 *
 * - Set maximum character limits in text fields
 * - Display appropriate error messages when limit is exceeded
 * - Show remaining character count or overflow count
 * - Implement hard limits that prevent further input or soft limits that allow overflow
 *
 * Use this class to create character limiting behavior for any text input field
 * throughout the app.
 *
 * **Note:**
 *
 * The constructor parameters for `TextInputCharacterLimit` follow specific validations:
 *
 *  - `maxCharactersLimit` must be greater than 0.
 *  - `overLimitErrorMessage` must not be blank or empty.
 *  - `underLimitContentDescription` must not be blank or empty.
 *
 * @param maxCharactersLimit The maximum number of characters allowed in the input field.
 * @param isHardLimit Whether to enforce a hard limit (prevents exceeding) or soft limit (allows overflow with warning).
 * @param overLimitErrorMessage Function that generates an error message when the character limit
 *        is exceeded (soft limit only). The function passes the count of characters over the
 *        limit as a parameter and returns a [String] to be shown in the UI as
 *        tamplatable error message.
 * @param underLimitContentDescription Function that generates a content description showing how many
 *        characters remain before reaching the limit. The function passes the count of characters count instance.
 */
@Immutable
data class TextInputCharacterLimit(
  /**
   * Function that generates an error message when the character limit
   * is exceeded (soft limit only). The function passes the count of characters over the
   * limit as a parameter and returns a [String] to be shown in the UI as
   * tamplatable error message.
   */
  val overLimitErrorMessage: (Int) -> String,
  /**
   * Function that generates a content description showing how many
   * characters remain before reaching the limit. The function passes the count of characters count instance.
   */
  val underLimitContentDescription: (Int) -> String,
  /** The maximum number of characters allowed in the input field. */
  val maxCharactersLimit: Int,
  /** Whether to enforce a hard limit (prevents exceeding) or soft limit (allows overflow with warning).*/
  val isHardLimit: Boolean = false,
) {
  init {
    // Both lambdas are invoked once with 0 at construction, so they must not throw for 0 and
    // should have no side effects; only their output for 0 is checked for blankness.
    require(maxCharactersLimit > 0){ "maxCharactersLimit must be greater than 0" }
    require(overLimitErrorMessage(0).isNotBlank()) {
      "overLimitErrorMessage cannot be blank or empty"
    }
    require(underLimitContentDescription(0).isNotBlank()) {
      "underLimitContentDescription cannot be blank or empty"
    }
  }

  /**
   * Maps the old underLimitErrorMessage onto underLimitContentDescription; this overload cannot
   * set isHardLimit, so it always builds a soft limit and runs the same init checks.
   */
  @Deprecated("Use the constructor with underLimitContentDescription instead.")
  constructor(
    overLimitErrorMessage: (Int) -> String,
    underLimitErrorMessage: (Int) -> String,
    maxCharactersLimit: Int,
  ) : this(
    overLimitErrorMessage = overLimitErrorMessage,
    underLimitContentDescription = underLimitErrorMessage,
    maxCharactersLimit = maxCharactersLimit,
  )

  /**
   * Formats the over-limit error message based on how many characters past the
   * maximum the input has reached.
   *
   * This function calculates the difference between the current input length and
   * the maximum limit, then uses that value to generate an appropriate error message
   * through the [overLimitErrorMessage] function.
   *
   * @param totalCharacters The total number of characters entered in the input field
   * @return A formatted error message describing how many characters over the limit
   *         the user has gone
   *
   * Example:
   * ```
   * val errorMsg = characterLimit.formatOverLimitError(totalCharacters = 152)
   * // Might return: "72 characters over the limit" if maxCharactersLimit is 80
   * ```
   *
   * @see overLimitErrorMessage The function used to generate the actual message
   */
  fun formatOverLimitError(totalCharacters: Int): String {
    // Holds the count of characters past the limit, e.g. 152 entered with a limit of 80 gives 72.
    // Below the limit the result is negative and is still passed through, e.g. 50 with a limit of
    // 80 gives -30.
    val maxLimit = totalCharacters - maxCharactersLimit
    return overLimitErrorMessage(maxLimit)
  }
}
