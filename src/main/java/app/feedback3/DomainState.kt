/*
 * Closed set of domain results: failure, or success with a DialogFragmentProvider, and no loading
 * state.
 */
package app.feedback3

import app.feedback4.DialogFragmentProvider

/**
 * Default domain states
 **/
internal sealed interface DomainState {
    data object Failure : DomainState
    data class Success(val formClient: DialogFragmentProvider) : DomainState
}
