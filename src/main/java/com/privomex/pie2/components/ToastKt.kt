/*
 * Renders a severity-styled toast from SnackbarData as a ConstraintLayout of an optional icon, the
 * message, an optional action and an optional close button, and shows it through a SnackbarHost.
 * PieToast starts in single-line mode; when the message lays out on more than one line,
 * TextLayoutCallback sets the remembered state to MultiLine, and the resulting recomposition
 * re-runs each constraint lambda so the action moves below a barrier under the message. The
 * constraint classes all read the same lineMode, icon, dismissIcon and action-label checks, so
 * their branches must stay consistent with one another. PieToastHost passes each snackbar,
 * together with the host state's modifier, close icon and variant, into PieToast.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.surface
import pie2.semantics.withToast
import app.theme3.JetTheme

/**
 * Builds a single Toast.
 *
 *   PieToast(
 *       snackbarData = snackbarData,
 *       variant = Severity.Neutral,
 *   )
 */
@Composable
fun PieToast(
    snackbarData: SnackbarData,
    modifier: Modifier = Modifier,
    dismissIcon: CloseIconType = CloseIconType.NoCloseIcon,
    interactionSource: MutableInteractionSource? = null,
    variant: Severity = Severity.SeverityFull.Neutral
) {

    // A caller-supplied source is reused; otherwise one is remembered across recompositions. Only
    // the action button uses it, because the close button takes its own source from dismissIcon.
    val source = interactionSource ?: remember {
        MutableInteractionSource()
    }

    /**
     * Text line mode for snackbar content.
     */
    val (lineMode, setLineMode) = remember { mutableStateOf(LineMode.OneLine) }

    // Colors are resolved from the variant and feed the background, the icon tint and the text.
    val colors = PieToastTokens.colors(variant = variant)

    // A full-width outer box lets the toast be centred horizontally inside it.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's modifier comes first. Then the width is capped and filled to 85% of the
        // smaller of the box and maxWidth, so a 400dp box with a larger cap gives 340dp.
        val constraintSetModifier = modifier
            .widthIn(max = PieToastTokens.maxWidth)
            .fillMaxWidth(0.85f)
            .align(Alignment.Center)
            .heightIn(min = PieToastTokens.minHeight)
            .surface(
                elevation = PieToastTokens.elevation,
                color = colors.backgroundColor,
                shape = PieToastTokens.shape
            ).withToast(variant = variant)

        ConstraintLayout(modifier = constraintSetModifier) {
            // All four references are created even when the icon, action or close button is not
            // composed, so the constraint lambdas and the barrier can name them without checks.
            val (icon, message, action, close) = createRefs()

            /**
             * Horizontal padding for start and end.
             * */
            val paddingHorizontal = PieToastTokens.paddingHorizontal

            /**
             * Vertical padding for top and bottom.
             * */
            val paddingVertical = PieToastTokens.paddingVertical

            // The same value spaces the message from its neighbours and sets the barrier margin
            // below it.
            val messageMargin = PieToastTokens.contentPadding

            // Below the message and the close button; the action hangs from it in multi-line mode.
            val actionClosingBarrierRef = createBottomBarrier(
                message, close,
                margin = messageMargin
            )

            // This is null when the variant has no icon; the icon is then skipped and the message
            // starts at the horizontal padding.
            val iconRes = PieToastTokens.getIconRes(variant = variant)

            if (iconRes != null) {
                Icon(
                    icon = iconRes(iconRes).tint(colors.iconColor),
                    modifier = Modifier
                        .constrainAs(icon) {
                            // The constraint lambdas are rebuilt on each recomposition, so they
                            // pick up the current lineMode after the text callback changes it.
                            IconConstraints(
                                paddingHorizontal,
                                lineMode,
                                paddingVertical,
                                message
                            ).invoke(this)
                        }
                        .size(PieToastTokens.iconSize)
                        .testTag(tag = "Pie::Toast::Icon"),
                )
            }



            /**
             * Message will wrap till three lines max.
             * */

            Text(
                text = snackbarData.visuals.message,
                color = colors.textColor,
                modifier = Modifier
                    .constrainAs(message) {
                        // Passing iconRes lets the message choose between anchoring after the icon
                        // and anchoring to the parent start.
                        MessageConstraints(
                            iconResId = iconRes,
                            iconRef = icon,
                            contentPadding = messageMargin,
                            paddingHorizontal = paddingHorizontal,
                            lineMode = lineMode,
                            snackbarData = snackbarData,
                            actionRef = action,
                            dismissIcon = dismissIcon,
                            closeRef = close,
                            paddingVertical = paddingVertical,
                        ).invoke(this)
                    }
                    .testTag(tag = "Pie::Toast::Message"),
                style = PieToastTokens.textStyle,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = TextLayoutCallback(setLineMode = setLineMode),
            )

            // The action button is composed only when the visuals carry an action label, the same
            // check the constraint classes use.
            if (snackbarData.hasActionLabel()) {
                // The non-null assertion holds because hasActionLabel has just checked this same
                // field.
                val actionLabel = snackbarData.visuals.actionLabel!!

                PieButton(
                    label = actionLabel,
                    onClick = ActionClick(snackbarData = snackbarData),
                    variant = PieToastTokens.ghostButtonStyle(variant = variant),
                    modifier = Modifier
                        .constrainAs(action) {
                            // Through the barrier, the action hangs below whichever of the message
                            // or the close button ends lower in multi-line mode.
                            ActionConstraints(
                                lineMode = lineMode,
                                dismissIcon = dismissIcon,
                                closeRef = close,
                                paddingHorizontal = paddingHorizontal,
                                barrier = actionClosingBarrierRef,
                            ).invoke(this)
                        }
                        .testTag(tag = "Pie::Toast::Action"),
                    interactionSource = source,
                    size = PieToastTokens.defaultSize,
                )
            }

            // Only the CloseIcon case carries the content description and the interaction source
            // used below.
            if (dismissIcon is CloseIconType.CloseIcon) {

                PieIconButton(
                    icon = IconContent.AccessibleIcon(
                        painter = painterRes(id = PieToastTokens.closeIcon),
                        contentDescription = dismissIcon.contentDescription,
                    ),
                    variant = PieToastTokens.ghostSecondaryStyle(variant = variant),
                    modifier = Modifier
                        .constrainAs(close) {
                            CloseConstraints.invoke(this)
                        }
                        .testTag(tag = "Pie::Toast::Close"),
                    interactionSource = dismissIcon.interactionSource,
                    onClick = DismissClick(snackbarData = snackbarData),
                    size = PieToastTokens.defaultSpacing,
                )
            }
        }
    }

}

/**
 * Host for [PieToast] that shows the toasts of a [PieToastHostState].
 */
@Composable
fun PieToastHost(
    hostState: PieToastHostState,
    modifier: Modifier = Modifier,
) {

    // Every snackbar shown by the host is rendered with the same modifier, close icon and variant
    // held in the host state.
    SnackbarHost(
        hostState = hostState.hostState,
        modifier = modifier,
    ) { data ->
        PieToast(
            snackbarData = data,
            modifier = hostState.modifier,
            dismissIcon = hostState.dismissIcon,
            variant = hostState.variant,
        )
    }
}

/**
 * This is the shared test for an action label, used by both the toast body and MessageConstraints.
 */
internal fun SnackbarData.hasActionLabel(): Boolean {
    return visuals.actionLabel != null
}

@Composable
fun rememberPieToastHostState(): PieToastHostState {
    // Remembered so that the same host state instance survives recomposition.
    return remember { PieToastHostState() }
}

@Composable
private fun PieToastPreview(
    @PreviewParameter(
        provider = SkeletonPreviewProvider::class,
    ) model: ToastModel,
) {
    // The preview wraps the toast in the app theme and a full-width surface, and feeds it from a
    // preview model.
    JetTheme {
        Surface(modifier = Modifier.fillMaxWidth()) {
            PieToast(
                snackbarData = model.snackbarData,
                dismissIcon = model.dismissIcon,
                interactionSource = model.interactionSource,
                variant = model.variant,
            )
        }
    }
}
