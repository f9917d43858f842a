package com.renvalio.helpcentre.ui.form

/**
 * A generic async operation result management
 */
sealed class AsyncResult<out R> {

    /**
     * Typed as Nothing so the shared object fits any AsyncResult through `out` variance.
     */
    object Idle : AsyncResult<Nothing>()

    object Loading : AsyncResult<Nothing>()

    object Empty : AsyncResult<Nothing>()

    data class Error<T>(val error: T) : AsyncResult<T>()
}
