/*
 * Lists the two dismiss icon choices: a close icon or none.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Dismiss button icons
 */
@Immutable
sealed interface DismissIcon {

    @Immutable
    data object CloseIcon : DismissIcon

    @Immutable
    data object None : DismissIcon
}
