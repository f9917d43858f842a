/*
 * Renders a tone-colored notification as a column with a content row on top and, for non-compact
 * action styles, a footer of action buttons below it. PieNotification resolves colors, shape and
 * semantics from the tone and width, then hands layout to Content and FooterActions. Content
 * places inline actions in the row only for the Compact style, and FooterActions draws the footer
 * for every other style, so each action is drawn once. Traversal groups and traversal indices
 * order accessibility reading so the title comes before the text and the main action before the
 * secondary one. The body text's layout result feeds a saved bias value that sets how the icon is
 * aligned vertically.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex
import evvarix.EvvaRix
import evvarix.EvvaRixData
import pie2.semantics.notificationSemantics
import app.theme3.JetTheme
import app.ui.AccessibleAction
import app.ui.StyledString
import app.ui.emptyAction

/**
 * Creates a PieNotification composable. Feedback message with a
 * [StatusTone] and optional title, icon, actions and close button.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun PieNotification(
    text: StyledString,
    variant: StatusTone,
    modifier: Modifier = Modifier,
    actions: NotificationActions? = null,
    icon: ButtonIcon? = ButtonIcon.Default,
    closeButton: AccessibleAction? = null,
    liveRegion: LiveRegionMode = LiveRegionMode.Polite,
    width: ButtonWidth = ButtonWidth.FullWidth,
    title: String? = null
) {
    // The colors depend only on the tone; only backgroundColor is read here.
    val notificationColors: PieNotificationTokens.Colors = PieNotificationTokens.colors(
        variant = variant
    )
    // The caller's modifier comes first so its size and padding apply outside the background. The
    // background shape depends on width, and the same width, tone and live region mode go to
    // notificationSemantics.
    val notificationModifier = modifier
        .fillMaxWidth()
        .background(
            color = notificationColors.backgroundColor,
            shape = PieNotificationTokens.shape(width)
        )
        .notificationSemantics(
            position = width,
            variant = variant,
            liveRegionMode = liveRegion,
        )

    Column(
        modifier = notificationModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Content(
            actions = actions,
            close = closeButton,
            icon = icon,
            text = text,
            title = title,
            status = variant
        )
        // Compact actions are rendered inline by Content, not in the footer
        if (actions != null && actions.style != NotificationActions.NotificationStyle.Compact) {
            // Reached only for the Stacked and Default styles, because of the check above.
            FooterActions(
                actions = actions
            )
        }
    }
}

@Composable
private fun PieNotificationPreview() {
    // Draws the shared preview content inside JetTheme.
    JetTheme {
        NotificationComposables.notificationPreview()
    }
}

@Composable
private fun CloseButton(
    close: AccessibleAction
) {
    // The icon is labelled with close.label for accessibility. It reuses the action's
    // interactionSource, so presses are reported to whatever source the caller supplied.
    PieIconButton(
        icon = IconContent.AccessibleIcon(
            painterRes(PieNotificationTokens.closeIconResId),
            close.label
        ),
        variant = PieNotificationTokens.closeButtonVariant,
        modifier = Modifier
            .padding(PieNotificationTokens.closeButtonPaddingValues)
            .testTag("Pie::Notification::Close"),
        interactionSource = close.interactionSource,
        onClick = close.onClick,
        size = PieNotificationTokens.closeButtonSize
    )
}

@Composable
private fun Content(
    actions: NotificationActions?,
    close: AccessibleAction?,
    icon: ButtonIcon?,
    text: StyledString,
    title: String?,
    status: StatusTone
) {
    // A null actions gives false, so a notification without actions takes the non-compact branch
    // and can show a close button.
    val isCompactStyle: Boolean =
        actions?.style == NotificationActions.NotificationStyle.Compact
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = if (isCompactStyle) {
            Alignment.CenterVertically
        } else {
            Alignment.Top
        }
    ) {
        NotificationContent(
            icon = icon,
            text = text,
            title = title,
            status = status
        )
        if (isCompactStyle) {
            // actions is non-null here, because isCompactStyle is true only when actions?.style
            // equals Compact. In this branch no close button is drawn, even if one was passed.
            HorizontalActions(actions!!)
        } else {
            close?.let { CloseButton(close = it) }
        }
    }
}

@Composable
private fun FlexActions(actions: NotificationActions) {
    // The main and optional secondary actions are passed as button data with footerSpacing between
    // them, end-aligned horizontally and top-aligned vertically. Traversal index 0 for the main
    // button and 1 for the secondary button set their reading order inside the footer's traversal
    // group.
    EvvaRix(
        layoutData =
            EvvaRixData(
                mainButton = EvvaRixData.ButtonData(
                    action = actions.mainAction,
                    variant = PieNotificationTokens.primaryStyle,
                    modifier = Modifier
                        .testTag("Pie::Notification::MainAction")
                        .semantics(mergeDescendants = false) {
                            traversalIndex = 0f
                        }
                ),
                secondaryButton = actions.secondaryAction?.let { secondary ->
                    EvvaRixData.ButtonData(
                        action = secondary,
                        variant = PieNotificationTokens.ghostStyle,
                        modifier = Modifier
                            .testTag("Pie::Notification::SecondaryAction")
                            .semantics(mergeDescendants = false) {
                                traversalIndex = 1f
                            }
                    )
                },
                buttonsSize = actions.buttonsSize,
                horizontalArrangement = EvvaRixData.HorizontalArrangement.End(
                    PieNotificationTokens.footerSpacing
                ),
                verticalArrangement = EvvaRixData.VerticalArrangement.Top(
                    PieNotificationTokens.footerSpacing
                )
            ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(PieNotificationTokens.footerPaddingValues)
            .semantics(mergeDescendants = false) {
                isTraversalGroup = true // Footer is a traversal group
            }
    )
}

@Composable
private fun FooterActions(actions: NotificationActions) {
    // The when covers all three styles, so each one produces a footer or an explicit no-op.
    when (actions.style) {
        NotificationActions.NotificationStyle.Stacked -> VerticalActions(
            actions = actions
        )

        NotificationActions.NotificationStyle.Default -> FlexActions(
            actions = actions
        )

        // Compact with no additional content: actions already rendered inline via HorizontalActions
        NotificationActions.NotificationStyle.Compact -> emptyAction
    }
}

@Composable
private fun HorizontalActions(
    actions: NotificationActions
) {
    // The secondary button is placed before the main one, so with end alignment the main action
    // sits rightmost. Its traversal index of 0 still makes it the first one read within this
    // group.
    Row(
        modifier = Modifier
            .padding(PieNotificationTokens.contentPaddingValues)
            .semantics(mergeDescendants = false) {
                isTraversalGroup = true // Horizontal actions is a traversal group
            },
        horizontalArrangement = Arrangement.spacedBy(
            space = PieNotificationTokens.footerSpacing,
            alignment = Alignment.End
        ),
        verticalAlignment = Alignment.Top
    ) {
        if (actions.secondaryAction != null) {
            SecondaryAction(
                action = actions.secondaryAction!!,
                size = actions.buttonsSize
            )
        }
        MainAction(
            action = actions.mainAction,
            size = actions.buttonsSize
        )
    }
}

/**
 * A null widthMode falls back to Fixed. Compact actions use the Fixed default, and stacked actions
 * pass Fluid.
 */
@Composable
private fun MainAction(
    action: AccessibleAction,
    size: ComponentSize2,
    widthMode: WidthMode? = WidthMode.Fixed
) {
    PieButton(
        modifier = Modifier
            .testTag("Pie::Notification::MainAction")
            .semantics(mergeDescendants = false) {
                traversalIndex = 0f
            },
        label = action.label,
        onClick = action.onClick,
        variant = PieNotificationTokens.primaryStyle,
        interactionSource = action.interactionSource,
        size = size,
        width = widthMode ?: WidthMode.Fixed
    )
}

@Composable
private fun RowScope.NotificationContent(
    icon: ButtonIcon?,
    text: StyledString,
    title: String?,
    status: StatusTone
) {
    // Vertical bias for the icon: -1 aligns it to the top and 0 centers it. It starts at -1 and is
    // changed by the text's onTextLayout, so the first frame can use top alignment before a
    // recomposition re-centers the icon. rememberSaveable keeps the value across state
    // restoration.
    var iconAlignment by rememberSaveable { mutableFloatStateOf(-1f) }
    Row(
        modifier = Modifier
            .weight(1f)
            .padding(PieNotificationTokens.contentPaddingValues),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = BiasAlignment.Vertical(iconAlignment)
    ) {
        // The icon comes from the tone and the icon argument together; if resolveIcon returns
        // null, no icon or icon padding is drawn.
        PieNotificationTokens.resolveIcon(status, icon)?.let { resolvedIcon ->
            PieIcon(
                icon = resolvedIcon,
                size = PieNotificationTokens.iconSize,
                modifier = Modifier
                    .padding(PieNotificationTokens.iconPaddingValues)
                    .testTag("Pie::Notification::Icon"),
                shape = PieNotificationTokens.closeButtonShape,
                variant = PieNotificationTokens.resolveStatus(status)
            )
        }

        // Grouping the title and text lets their traversal indices order them only relative to
        // each other.
        Column(
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    isTraversalGroup = true // Content is a traversal group
                },
            verticalArrangement = Arrangement.spacedBy(
                space = PieNotificationTokens.textSpacing
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // With no title, only the body text is drawn, and the single-line check below can
            // center the icon.
            title?.let {
                Text(
                    modifier = Modifier
                        .testTag("Pie::Notification::Title")
                        .semantics(mergeDescendants = false) {
                            traversalIndex = 0f
                        },
                    text = it,
                    style = PieNotificationTokens.titleTextStyle(variant = status)
                )
            }
            Text(
                modifier = Modifier
                    .testTag("Pie::Notification::Text")
                    .semantics(mergeDescendants = false) {
                        traversalIndex = 1f
                    },
                text = text.getText(),
                style = PieNotificationTokens.textTextStyle(variant = status),
                onTextLayout = { textLayoutResult ->
                    iconAlignment = if (title == null && textLayoutResult.lineCount == 1) {
                        0f
                    } else {
                        -1f
                    }
                }
            )
        }
    }
}

@Composable
private fun SecondaryAction(
    action: AccessibleAction,
    size: ComponentSize2,
    widthMode: WidthMode? = WidthMode.Fixed
) {
    // Same as MainAction but with the ghost style and traversal index 1, so within its group it is
    // read after the main action.
    PieButton(
        modifier = Modifier
            .testTag("Pie::Notification::SecondaryAction")
            .semantics(mergeDescendants = false) {
                traversalIndex = 1f
            },
        label = action.label,
        onClick = action.onClick,
        variant = PieNotificationTokens.ghostStyle,
        interactionSource = action.interactionSource,
        size = size,
        width = widthMode ?: WidthMode.Fixed
    )
}

@Composable
private fun VerticalActions(
    actions: NotificationActions
) {
    // Stacked layout puts the main action first, then the optional secondary one, both Fluid and
    // start-aligned, separated by footerSpacing.
    Column(
        modifier = Modifier
            .padding(PieNotificationTokens.footerPaddingValues)
            .semantics(mergeDescendants = false) {
                isTraversalGroup = true // Vertical actions is a traversal group
            },
        verticalArrangement = Arrangement.spacedBy(PieNotificationTokens.footerSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        MainAction(
            action = actions.mainAction,
            size = actions.buttonsSize,
            widthMode = WidthMode.Fluid
        )
        actions.secondaryAction?.also { secondaryAction ->
            SecondaryAction(
                action = secondaryAction,
                size = actions.buttonsSize,
                widthMode = WidthMode.Fluid
            )
        }
    }
}
