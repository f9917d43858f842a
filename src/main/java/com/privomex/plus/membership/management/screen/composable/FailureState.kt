/*
 * Lists four states; isOfErrorKind is true only for InitialFailure and ReoccurringFailure, false
 * otherwise.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.runtime.Immutable

@Immutable
enum class FailureState {
    None,
    Running,
    InitialFailure,
    ReoccurringFailure,
    ;

    fun isOfErrorKind(): Boolean = listOf(InitialFailure, ReoccurringFailure).contains(this)
}
