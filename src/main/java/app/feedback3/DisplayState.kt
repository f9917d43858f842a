/*
 * Closed set of screen states: loading, failure, or success carrying the DialogFragmentProvider to
 * show.
 */
package app.feedback3

import app.feedback4.DialogFragmentProvider

/**
 * Default display states
 **/
internal sealed interface DisplayState {
    data object Loading : DisplayState
    data object Failure : DisplayState
    data class Success(val formClient: DialogFragmentProvider) : DisplayState
}
