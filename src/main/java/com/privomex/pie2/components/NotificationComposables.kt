/*
 * Renders one fully populated PieNotification per StatusTone in a single column, so each status
 * variant can be compared with the same title, supporting text, placeholder icon, two actions and
 * close button. surfaceContent builds the list, and notificationPreview wraps it in a Surface.
 * Every action uses emptyAction, so tapping any button does nothing.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import drawables.PieIconIds
import app.ui.AccessibleAction
import app.ui.emptyAction
import app.ui.toStyledString

object NotificationComposables {
    private val surfaceContent = @Composable {
        // Unlike the badge and third-party previews, this column sets no spacing, so the
        // notifications sit directly one under another.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The text, icon and close action are rebuilt on each pass but are the same for every
            // status, so variant is the only argument that changes.
            StatusTone.entries.forEach { status ->
                //region Supporting text
                val defaultSupportingTextMessage = "Supporting text".toStyledString()
                //endregion

                //region Icons
                val exampleIcon =
                    ButtonIcon.Custom(
                        icon = IconContent.DecorativeIcon(
                            painterRes(PieIconIds.ic_pie_placeholder_placeholder)
                        )
                    )
                //endregion

                //region Actions
                val exampleCloseAction = AccessibleAction("Close", emptyAction)
                //endregion

                PieNotification(
                    text = defaultSupportingTextMessage,
                    variant = status,
                    actions = NotificationActions(
                        AccessibleAction(
                            "Label", emptyAction
                        ), AccessibleAction("Label", emptyAction)
                    ),
                    icon = exampleIcon,
                    closeButton = exampleCloseAction,
                    title = "Title"
                )
            }
        }
    }

    val notificationPreview = @Composable {
        Surface {
            surfaceContent()
        }
    }
}
