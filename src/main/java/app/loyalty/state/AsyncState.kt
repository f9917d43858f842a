/*
 * Tracks one asynchronous operation as idle, loading, finished with a value, or failed with a
 * displayable message.
 */
package app.loyalty.state

import app.linkify.UiText

sealed interface AsyncState<out T> {
    data object Idle : AsyncState<Nothing>

    data object Loading : AsyncState<Nothing>

    data class Data<T>(val value: T) : AsyncState<T>

    data class Error<T>(val message: UiText) : AsyncState<T>
}
