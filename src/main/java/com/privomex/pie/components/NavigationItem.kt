/*
 * Sealed navigation item types, each carrying the Action it performs.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable
import com.privomex.pie.utils.Action

@Immutable
sealed class NavigationItem(open val action: Action) {
    data class Back(override val action: Action) : NavigationItem(action)
}
