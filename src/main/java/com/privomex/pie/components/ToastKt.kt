package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.privomex.pie.utils.applyShadows as withShadows
import semantics.toastVariantSemantics as toastSemantics
import theme.JetTheme

/**
 * *Pie* toast.
 *
 * A Toast is a non-modal message that can provide information about operations. Its text may wrap over several lines and it may temporarily have a button.
 *
 * The container allows an action button and a dismiss icon button as optional items within it.
 *
 * @param snackbarData Data that allows the Toast to communicate with its [SnackbarHost] for dismissal and actions.
 * @param modifier The [Modifier] used to adjust the layout or drawing content.
 * @param dismissIcon Whether to display a dismissal icon button.
 * @param variant The variant to be applied to the content.
 *
 */
@Composable
fun PieToast(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    dismissIcon: CloseAction = CloseAction.None,
    variant: Tone = Tone.StatusTone.Neutral,
) {
    // The layout mode starts as OneLine and is corrected from onTextLayout, so a wrapping message
    // is laid out once as one line and then again as MultiLine.
    val (style, styleUpdate) = remember(snackbarData) { mutableStateOf(LineMode.OneLine) }
    val colors = ToastTokens.colors(variant)

    // The full-width Box lets the 85%-wide toast be centred horizontally.
    Box(modifier = Modifier.fillMaxWidth()) {
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth(0.85f)
                .align(Alignment.Center)
                .heightIn(min = ToastTokens.minHeight)
                .withShadows(ToastTokens.shadows)
                .background(colors.backgroundColor, ToastTokens.shape)
                .toastSemantics(variant)
        ) {
            val paddingVertical = ToastTokens.paddingVertical
            val paddingHorizontal = ToastTokens.paddingHorizontal
            val contentPadding = ToastTokens.contentPadding
            val (icon, message, action, close) = createRefs()

            val iconName: Int? = ToastTokens.resolveIcon(variant)
            // Keeps the action below the message and the close button when the text wraps.
            val actionTop = createBottomBarrier(message, close, margin = contentPadding)

            if (iconName != null) {
                Icon(
                    Icon.Resource(iconName).tint(colors.iconColor),
                    Modifier
                        .constrainAs(icon) {
                            start.linkTo(parent.start, paddingHorizontal)
                            // On a single line the icon is centred vertically; when wrapped it
                            // aligns with the first line of text instead of the middle of the
                            // block.
                            if (style == LineMode.OneLine) {
                                top.linkTo(parent.top, paddingVertical)
                                bottom.linkTo(parent.bottom, paddingVertical)
                            } else {
                                top.linkTo(message.top)
                            }
                        }
                        .size(ToastTokens.iconSize)
                        .testTag("Pie::Toast::Icon"),
                )
            }
            Text(
                text = snackbarData.message,
                modifier = Modifier
                    .constrainAs(message) {
                        top.linkTo(parent.top, paddingVertical)
                        // Without an icon for this variant, the message takes the icon's place at
                        // the horizontal padding.
                        if (iconName != null) {
                            start.linkTo(icon.end, contentPadding)
                        } else {
                            start.linkTo(parent.start, paddingHorizontal)
                        }
                        // On one line the action sits beside the message, so the message ends at
                        // the action; when wrapped, the action drops below and the message
                        // stretches to the close button or the edge.
                        if (style == LineMode.OneLine && snackbarData.hasActionLabel()) {
                            end.linkTo(action.start, contentPadding)
                        } else if (dismissIcon is CloseAction.Close) {
                            end.linkTo(close.start, contentPadding)
                        } else {
                            end.linkTo(parent.end, paddingHorizontal)
                        }
                        // With a wrapped message and an action, the action is pinned to the bottom
                        // instead, so leaving the message's bottom free lets the container grow to
                        // fit both.
                        if (style == LineMode.OneLine || !snackbarData.hasActionLabel()) {
                            bottom.linkTo(parent.bottom, paddingVertical)
                        }
                        width = Dimension.fillToConstraints
                    }
                    .testTag("Pie::Toast::Message"),
                color = colors.textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                onTextLayout = { result ->
                    if (result.lineCount > 1) {
                        // Two or three lines (maxLines is 3) both count as MultiLine; writing the
                        // value it already holds does not trigger another recomposition.
                        // Once wrapped, the message stays MultiLine: the wider multi-line width
                        // may fit it on one line, which would not fit beside the action.
                        styleUpdate(LineMode.MultiLine)
                    }
                },
                style = ToastTokens.textStyle,
            )
            if (snackbarData.hasActionLabel()) {
                // Not null here, because hasActionLabel checked it just above.
                val actionLabel = snackbarData.actionLabel!!
                PieButton(
                    actionLabel,
                    ToastTokens.resolveButtonStyle(variant),
                    Modifier
                        .constrainAs(action) {
                            when (style) {
                                LineMode.OneLine -> {
                                    top.linkTo(parent.top, paddingVertical)
                                    if (dismissIcon is CloseAction.Close) {
                                        end.linkTo(close.start)
                                    } else {
                                        end.linkTo(parent.end, paddingHorizontal)
                                    }
                                }
                                LineMode.MultiLine -> {
                                    // The barrier sits below whichever is lower, the message or
                                    // the close button, plus contentPadding, so the action never
                                    // overlaps either.
                                    top.linkTo(actionTop)
                                    bottom.linkTo(parent.bottom, paddingVertical)
                                    end.linkTo(parent.end, paddingHorizontal)
                                }
                            }
                        }
                        .testTag("Pie::Toast::Action"),
                    size = ToastTokens.defaultSize,
                ) { snackbarData.performAction() }
            }
            if (dismissIcon is CloseAction.Close) {
                PieIconButton(
                    Icon.Accessible(ToastTokens.closeIcon, dismissIcon.contentDescription),
                    ToastTokens.resolveSecondaryStyle(variant),
                    Modifier
                        .constrainAs(close) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                        }
                        .testTag("Pie::Toast::Close"),
                    ToastTokens.defaultShape,
                ) { snackbarData.dismiss() }
            }
        }
    }
}

/**
 *
 * *Pie* toast host.
 *
 * Host for [PieToast]s.
 *
 * @param hostState state of the [PieToast], to be hoisted.
 * @param modifier [Modifier] to be applied to the host.
 */
@Composable
fun PieToastHost(
    hostState: PieToastHostState,
    modifier: Modifier = Modifier
) {
    // The toast's close action, variant and modifier come from the host state, while this modifier
    // applies only to the host.
    SnackbarHost(hostState = hostState.toastState, modifier = modifier) { snackbarData ->
        PieToast(
            snackbarData,
            dismissIcon = hostState.dismissIcon,
            variant = hostState.variant,
            modifier = hostState.modifier,
        )
    }
}

@Composable
private fun PieToastPreview() {
    JetTheme(
        content = {}
    )
}

/**
 * A null actionLabel means the toast has no action button.
 */
private fun SnackbarData.hasActionLabel(): Boolean = this.actionLabel != null

/**
 * Create and [remember] a [PieToastHostState] for the [PieToastHost].
 *
 * @return [PieToastHostState] object that can be hoisted to control and observe presentation of
 * the Toast.
 */
@Composable
fun rememberPieToastHostState(): PieToastHostState = remember { PieToastHostState() }
