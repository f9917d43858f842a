package com.renvalio.legal.config

/**
 * Whether the current country has an end user licence agreement, and its HTML when it has.
 */
sealed interface EulaResult {
    data class Available(val html: String) : EulaResult

    data object Unavailable : EulaResult
}
