/*
 * Defines a closed set of states: object variants carry no data, data variants carry autofilled
 * field IDs, and the dispatch and error variants also carry a nullable conversation ID.
 */
package auth.password.reset

sealed class ForgotPasswordState {

  object InitialState : ForgotPasswordState()

  /**
   * Unlike the other data variants, Start has no default, so callers must always pass the
   * autofilled set explicitly.
   */
  data class Start(val autoFilledFields: Set<String>) : ForgotPasswordState()

  data class Submit(val autoFilledFields: Set<String> = emptySet()) : ForgotPasswordState()

  object LoadingState : ForgotPasswordState()

  data class InlineError(
    val autoFilledFields: Set<String> = emptySet(),
    val inlineErrorFields: Set<String> = emptySet(),
  ) : ForgotPasswordState()

  data class ResetEmailDispatched(
      val autoFilledFields: Set<String> = emptySet(),
      val conversationId: String? = null,
  ) : ForgotPasswordState()

  object ClosedState : ForgotPasswordState()

  data class GenericError(
      val autoFilledFields: Set<String> = emptySet(),
      val conversationId: String? = null,
  ) : ForgotPasswordState()

  data class NoAccountError(
      val autoFilledFields: Set<String> = emptySet(),
      val conversationId: String? = null,
  ) : ForgotPasswordState()
}
