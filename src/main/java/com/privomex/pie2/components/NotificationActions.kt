package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import app.ui.AccessibleAction

/**
 * Actions for a notification: a main and an optional secondary action, the button size and the layout style.
 */
@Immutable
data class NotificationActions(
    val mainAction: AccessibleAction,
    val secondaryAction: AccessibleAction? = null,
    val buttonsSize: ComponentSize2 = PieNotificationTokens.actionStyle,
    val style: NotificationStyle = NotificationStyle.Default,
) {
    /**
     * Layout of the action buttons; Default applies when no style is given.
     */
    enum class NotificationStyle { Default, Compact, Stacked }
}
