package com.torrevel.sdk.ui

/**
 * Represents the current state of benefits loading
 */
sealed class LoadingState {
    data object Loading : LoadingState()
    data object Success : LoadingState()
    /**
     * Error keeps only a readable message; no exception or cause is carried along.
     */
    data class Error(val message: String) : LoadingState()
}
