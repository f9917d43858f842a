package auth.password.reset

/**
 * Sealed, so a when over outcomes needs no else. InlineError here has no empty-set default, unlike
 * its ForgotPasswordState namesake.
 */
sealed class ChangePasswordOutcome {

  object IdleOutcome : ChangePasswordOutcome()

  object SubmittingOutcome : ChangePasswordOutcome()

  /**
   * No default for conversationId, so callers must pass null explicitly.
   */
  data class PasswordChanged(val conversationId: String?) : ChangePasswordOutcome()

  data class BreachedCredentialsError(val conversationId: String?) : ChangePasswordOutcome()

  data class InvalidTokenError(val conversationId: String?) : ChangePasswordOutcome()

  /**
   * Inline validation error on one or more password fields.
   *
   * @property inlineErrorFields Set of field IDs that have inline errors.
   */
  data class InlineError(val inlineErrorFields: Set<String>) : ChangePasswordOutcome()

  /**
   * Invalid reset link error.
   *
   * @property conversationId The conversation ID.
   */
  data class InvalidResetLinkError(val conversationId: String?) : ChangePasswordOutcome()

  /**
   * Generic error during password change.
   *
   * @property conversationId The conversation ID.
   */
  data class GenericError(val conversationId: String?) : ChangePasswordOutcome()

  /**
   * The change-password screen was opened.
   *
   * @property conversationId The conversation ID.
   */
  data class ChangePasswordScreenOpened(val conversationId: String?) : ChangePasswordOutcome()

  /**
   * Parameterless outcomes are singleton objects, each equal only to itself.
   */
  object CompletedOutcome : ChangePasswordOutcome()

  object CancelledOutcome : ChangePasswordOutcome()

  object DismissedOutcome : ChangePasswordOutcome()
}
