/*
 * Represents UI state as loading, an error with its throwable, empty, or success carrying a model.
 */
package com.raltetia.core.ui

sealed interface BaseViewState<out T> {
    object Loading : BaseViewState<Nothing>
    data class Error(val throwable: Throwable) : BaseViewState<Nothing>
    object Empty : BaseViewState<Nothing>
    data class Success<T>(val model: T) : BaseViewState<T>
}
