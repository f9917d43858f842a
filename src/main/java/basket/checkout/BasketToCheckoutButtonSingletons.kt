/*
 * Holds composable lambdas that each render BasketToCheckoutButton with a fixed
 * BasketCheckoutUiModel, giving sample content for the button in several states. The five lambdas
 * vary only the toggle state (loading, disabled or enabled), whether a top-up progress bar is
 * present and whether a savings message is set. All of them share the same label and empty click
 * and tracking callbacks. They hold no shared state, so each can be rendered on its own and in any
 * order.
 */
package basket.checkout

import androidx.compose.runtime.Composable
import app.basket.display.ProgressBarState
import app.basket.display.ProgressBarType
import app.basket.display.ProgressBarUiModel
import basket.checkout.model.BasketCheckoutUiModel
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import com.privomex.pie2.components.LoadableToggleState

// Preview content for BasketToCheckoutButton in its different states.
internal object BasketToCheckoutButtonSingletons {

    /**
     * Loading state with neither a progress bar nor a savings message, showing the button while
     * its action is pending.
     */
    val defaultStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            uiModel = BasketCheckoutUiModel(
                labelRes = StringResources.go_to_payment,
                progressBar = null,
                plusSavings = null,
                state = LoadableToggleState.Loading(),
                onClick = { }
            ),
            trackPlusSavingsMessageView = {},
        )
    }

    /**
     * The same plain content as above, but Disabled instead of Loading.
     */
    val primaryStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            uiModel = BasketCheckoutUiModel(
                labelRes = StringResources.go_to_payment,
                progressBar = null,
                plusSavings = null,
                state = LoadableToggleState.Disabled,
                onClick = { }
            ),
            trackPlusSavingsMessageView = {},
        )
    }

    /**
     * Enabled with no progress bar and no savings message.
     */
    val alternateStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            uiModel = BasketCheckoutUiModel(
                labelRes = StringResources.go_to_payment,
                progressBar = null,
                plusSavings = null,
                state = LoadableToggleState.Enabled,
                onClick = { }
            ),
            trackPlusSavingsMessageView = {},
        )
    }

    /**
     * Disabled while an in-progress top-up bar is shown at 0.2f, i.e. a fifth of the way toward
     * the 10£ minimum order, with confetti and price strikethrough both off.
     */
    val priceStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            uiModel = BasketCheckoutUiModel(
                labelRes = StringResources.go_to_payment,
                plusSavings = null,
                progressBar = ProgressBarUiModel(
                    state = ProgressBarState.InProgress(
                        progressBarType = ProgressBarType.TopUpProgress(
                            formattedMinimumOrderValue = "10£"
                        ),
                        description = UiText.fromString("Description"),
                        progress = 0.2f
                    ),
                    shouldShowConfetti = false,
                    shouldShowPriceStrikeThrough = false,
                    shouldShowProgressBar = true,
                    isStateVisible = true
                ),
                state = LoadableToggleState.Disabled,
                onClick = { }
            ),
            trackPlusSavingsMessageView = {},
        )
    }

    /**
     * Enabled with a fixed savings message and no progress bar, so only the plusSavings text is
     * added to the plain button.
     */
    val savingsStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            uiModel = BasketCheckoutUiModel(
                labelRes = StringResources.go_to_payment,
                progressBar = null,
                state = LoadableToggleState.Enabled,
                plusSavings = UiText.fromString("You saved £4.20 on this order!"),
                onClick = { }
            ),
            trackPlusSavingsMessageView = {},
        )
    }
}
