/*
 * Draws a checkout bar for the basket: an optional timer and confetti badge sits above a raised
 * surface that stacks an optional progress bar, an optional savings message and a full-width
 * checkout button. The hasTopContent check decides the surface's look. With a progress bar or
 * savings message present, the surface gets rounded top corners, wraps its height and pads only
 * the bottom. Otherwise it is a flat strip of fixed 76dp height with vertical padding. When the
 * model's state is Disabled, a transparent clickable layer covers the content and plays a warning
 * haptic instead of the usual one. Both paths end in the same uiModel.onClick.
 */
package basket.checkout

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.basket.display.ProgressBarState
import app.basket.display.ProgressBarUiModel
import app.basket.display.TopUpTimerState
import app.haptics.HapticPattern
import app.haptics2.ViewHapticHelper
import app.linkify.UiText
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.surface
import basket.checkout.model.BasketCheckoutUiModel
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketPlusSavingsMessage
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.BasketTrayProgressBar
import com.renvalio.menu.ui.adapter.composable.baskettraybutton.ConfettiAnimation
import com.renvalio.widgets.composable.AnimatedTimerTag
import kotlinx.coroutines.flow.StateFlow

@Composable
public fun BasketToCheckoutButton(
    uiModel: BasketCheckoutUiModel,
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier,
    timerFlow: StateFlow<TopUpTimerState?>? = null,
    onConfettiFinished: () -> Unit = ::noOpAction,
    trackPlusSavingsMessageView: () -> Unit,
) {
    // Collection runs only when a flow is passed. With the default null flow, timerState stays
    // null, so the badge box appears only when confetti is requested.
    val timerState = timerFlow?.collectAsStateWithLifecycle()

    JetBridgeTheme(true) {
        // For example, a model with a progress bar but no savings gets 16dp rounded top corners; a
        // model with neither gets square edges.
        val shape =
            if (uiModel.hasTopContent()) {
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            } else {
                RectangleShape
            }

        val progressBar = uiModel.progressBar
        val showConfetti = progressBar?.shouldShowConfetti == true

        val timerUiModel = timerState?.value

        // The 100dp badge box is reserved when either input holds, so confetti alone still shows
        // the box, just without a timer tag.
        val showTimer = timerUiModel != null || showConfetti

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(-20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (showTimer) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(100.dp)
                ) {
                    // The timer tag is drawn only for a non-null emission. ConfettiAnimation is
                    // composed after it in the same Box, so it draws on top of the tag.
                    timerUiModel?.let { model ->
                        AnimatedTimerTag(
                            uiModel = model.timerUiModel,
                            modifier = Modifier.height(100.dp).offset(x = (-8).dp),
                            false,
                        )
                    }
                    ConfettiAnimation(
                        shouldShowConfetti = showConfetti,
                        onConfettiAnimationFinishedListener = onConfettiFinished,
                    )
                }
            }

            // Modifier order matters here: size is set first, then surface applies colour, shape
            // and elevation, and padding comes last so it falls inside the surface. With top
            // content, only bottom padding is added, because the progress bar or savings row forms
            // the top edge.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .run {
                            then(
                                if (uiModel.hasTopContent()) {
                                    wrapContentHeight()
                                } else {
                                    height(76.dp)
                                }
                            )
                        }
                        .surface(
                            color = JetThemeValues.colors.surfaceBackground,
                            shape = shape,
                            elevation = JetThemeValues.elevations.elevationAbove20,
                        )
                        .run {
                            then(
                                if (uiModel.hasTopContent()) {
                                    padding(bottom = JetThemeValues.spacings.containerPadding)
                                } else {
                                    padding(vertical = JetThemeValues.spacings.containerPadding)
                                }
                            )
                        },
                contentAlignment = Alignment.TopStart,
            ) {
                // Children stack top to bottom as progress bar, savings message, then button. Each
                // section emits nothing when its model field is null.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    BasketProgressBarSection(progressBar = uiModel.progressBar)
                    BasketPlusSavingsSection(
                        plusSavings = uiModel.plusSavings,
                        trackPlusSavingsMessageView = trackPlusSavingsMessageView,
                    )
                    BasketCheckoutButton(uiModel = uiModel, modifier = buttonModifier)
                }

                // The overlay is composed after the Column in the same Box, so it lies above the
                // button and receives taps first.
                if (uiModel.state == LoadableToggleState.Disabled) {
                    BasketToCheckoutButtonDisabled(uiModel)
                }
            }
        }
    }
}

@Composable
private fun BasketCheckoutButton(uiModel: BasketCheckoutUiModel, modifier: Modifier = Modifier) {
    // The host View is captured so the click handler can play haptics on it.
    val view = LocalView.current
    val checkoutLabel = stringResource(uiModel.labelRes)
    PieButton(
        label = checkoutLabel,
        onClick = remember(view, uiModel) { { onCheckoutClicked(view, uiModel) } },
        variant = ButtonVariant.Primary,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = JetThemeValues.spacings.containerPadding)
            .testTag("BASKET_TO_CHECKOUT_BTN"),
        size = ComponentSize2.SmallExpressive,
        toggleState = uiModel.state,
        width = WidthMode.Fluid,
    )
}

@Composable
private fun BasketPlusSavingsSection(
    plusSavings: UiText?,
    trackPlusSavingsMessageView: () -> Unit,
) {
    // When there is no savings text, nothing is drawn and the view-tracking callback is never
    // handed on.
    plusSavings?.let {
        BasketPlusSavingsMessage(plusSavingsMessage = it, trackPlusSavingsMessageView = trackPlusSavingsMessageView)
    }
}

@Composable
private fun BasketProgressBarSection(progressBar: ProgressBarUiModel?) {
    progressBar?.let {
        // The bar is shown collapsed and non-interactive, so state changes are routed to a no-op.
        BasketTrayProgressBar(
            progressState = it.state,
            isExpanded = false,
            isInteractive = false,
            showProgressIndicator = it.shouldShowProgressBar,
            modifier = Modifier.fillMaxWidth(),
            null,
            onProgressStateChange = ::noOpProgressChange,
        )
    }
}

@Composable
private fun BasketToCheckoutButtonDisabled(uiModel: BasketCheckoutUiModel) {
    // A private interaction source combined with indication = null means taps on the overlay show
    // no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val view = LocalView.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .run {
                // Without top content, the overlay fills the parent's height so it spans the fixed
                // 76dp strip. With top content, it uses wrapContentHeight instead.
                then(
                    if (uiModel.hasTopContent()) {
                        wrapContentHeight()
                    } else {
                        fillMaxHeight()
                    }
                )
            }
            .background(
                color = Color.Transparent,
                shape = RoundedCornerShape(JetThemeValues.spacings.cornerRadius),
            )
            .testTag("BASKET_TO_CHECKOUT_DISABLED_BTN")
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = remember(view, uiModel) { { onDisabledCheckoutClicked(view, uiModel) } },
            ),
    )
}

@Composable
private fun BasketToCheckoutButtonPreview() {
    JetBridgeTheme(true) {
    }
}

@Composable
private fun BasketToCheckoutButtonPreview2() {
    JetBridgeTheme(true) {
    }
}

@Composable
private fun BasketToCheckoutButtonPreview3() {
    JetBridgeTheme(true) {
    }
}

@Composable
private fun BasketToCheckoutButtonPreview4() {
    JetBridgeTheme(true) {
    }
}

@Composable
private fun BasketToCheckoutButtonPreview5() {
    JetBridgeTheme(true) {
    }
}

/**
 * Receives progress-state changes from the non-interactive progress bar and discards them.
 */
private fun noOpProgressChange(value: ProgressBarState) {}

/**
 * Returns true if either the savings text or the progress bar is non-null. For example, savings =
 * null and progressBar set gives true, which selects rounded corners, wrapped height and
 * bottom-only padding.
 */
private fun BasketCheckoutUiModel.hasTopContent(): Boolean = plusSavings != null || progressBar != null

/**
 * Plays a medium haptic, tagged with a label string, before delegating to the model's click
 * action.
 */
private fun onCheckoutClicked(view: View, uiModel: BasketCheckoutUiModel) {
    ViewHapticHelper.playPattern(view, HapticPattern.Medium, "BasketFragment.CheckoutCTA")
    uiModel.onClick()
}

/**
 * Calls the same onClick as the enabled button, and only the haptic pattern differs. Any separate
 * handling for the disabled case is left to onClick itself.
 */
private fun onDisabledCheckoutClicked(view: View, uiModel: BasketCheckoutUiModel) {
    ViewHapticHelper.playPattern(view, HapticPattern.Warning, "BasketFragment.DisabledCheckoutCTA")
    uiModel.onClick()
}

/**
 * Default for onConfettiFinished, so callers that ignore the end of the confetti animation need
 * not pass a callback.
 */
private fun noOpAction() {}
