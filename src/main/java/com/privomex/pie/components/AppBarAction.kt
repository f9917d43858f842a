package com.privomex.pie.components

import androidx.compose.runtime.Immutable

/**
 * An action item in the app bar.
 */
@Immutable
data class AppBarAction(
    val icon: Icon.Decorative,
    val label: String,
    val onClick: () -> Unit,
    val displayPolicy: AppBarDisplayPolicy = AppBarDisplayPolicy.IfRoom,
    val testTag: String? = null,
    val weight: Int = 0,
) {
    /**
     * Whether this action is shown in the bar when there is room or always goes into the overflow menu.
     */
    @Immutable
    enum class AppBarDisplayPolicy {
        /**
         * The constructor default, so an action goes to the overflow menu only when a caller
         * passes OverflowMenu.
         */
        IfRoom,
        OverflowMenu,
    }
}
