package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Describes an action shown in an app bar.
 *
 * @param icon Icon shown for the action.
 * @param label A label that describes the action to the user. It is usually a short string.
 * @param onClick Called when the action is clicked.
 * @param displayPolicy Whether this action should be shown in the app bar or moved to the overflow menu.
 * @param interactionSource Optional [MutableInteractionSource] for the action.
 * @param testTag Optional UI test tag for instrumentation.
 * @param weight Priority of the action when there is not enough space to display all actions.
 */
@Immutable
public data class AppBarAction(
    public val icon: IconContent.DecorativeIcon,
    public val label: String,
    public val onClick: () -> Unit,
    public val displayPolicy: AppBarDisplayPolicy = AppBarDisplayPolicy.IfRoom,
    public val interactionSource: MutableInteractionSource? = null,
    public val testTag: String? = null,
    public val weight: Int = 0,
) {
    /**
     * IfRoom is the default in AppBarAction, so an action competes for app bar space unless set to
     * OverflowMenu, which skips the app bar entirely. Adding an entry changes any exhaustive when
     * over this type.
     */
    @Immutable
    public enum class AppBarDisplayPolicy {
        /**
         * Show the action in the app bar, if there is enough space. Otherwise, move it to the overflow menu.
         */
        IfRoom,

        /**
         * Always move the action to the overflow menu.
         */
        OverflowMenu,

    }

}
