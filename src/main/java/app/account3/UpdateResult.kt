package app.account3

import app.linkify.UiText
import app.ui.emptyAction
import resources.AccountStrings

/**
 * Represents the result of an update operation.
 *
 * This sealed interface defines various outcomes of an update operation, providing
 * both the message to be displayed to the user and any associated actions.
 *
 * @property message The [UiText] message to be displayed to the user.
 */
sealed interface UpdateResult {
    /**
     * Each outcome uses a fixed string resource, never details from the failure.
     */
    val message: UiText

    /**
     * Represents an outcome that can be retried.
     *
     * This interface is implemented by update results that
     * may succeed upon subsequent attempts.
     */
    sealed interface RetryableUpdateResult : UpdateResult {
        /**
         * Action that retries the update; does nothing unless overridden.
         */
        val retryAction: () -> Unit get() = emptyAction
    }

    /**
     * Represents an operation that has been completed.
     */
    sealed interface CompletedUpdateResult : UpdateResult

    /**
     * Represents a successful update operation.
     */
    data object UpdateSuccess : CompletedUpdateResult {
        /**
         * The only completed outcome; it carries no retry action.
         */
        override val message: UiText =
            UiText.fromResId(AccountStrings.account_update_account_success)
    }

    /**
     * Represents a network error during the update operation.
     */
    data class UpdateNetworkError(override val retryAction: () -> Unit) : RetryableUpdateResult {
        /**
         * As a data class property, retryAction takes part in equality, so two errors holding
         * different lambdas are not equal.
         */
        override val message: UiText =
            UiText.fromResId(AccountStrings.account_update_account_network_error)
    }

    /**
     * Represents a server error during the update operation
     */
    data class UpdateServerError(override val retryAction: () -> Unit) : RetryableUpdateResult {
        /**
         * Same retry contract as the network error; only the message differs.
         */
        override val message: UiText =
            UiText.fromResId(AccountStrings.account_update_account_server_error)
    }

    /**
     * Represents an update that only partly succeeded.
     */
    data object UpdatePartialSuccess : RetryableUpdateResult {
        /**
         * Retryable but keeps the default retryAction, so retrying does nothing.
         */
        override val message: UiText =
            UiText.fromResId(AccountStrings.account_update_account_partial_success)
    }
}
