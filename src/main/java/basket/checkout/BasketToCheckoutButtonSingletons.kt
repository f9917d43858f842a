package basket.checkout

import androidx.compose.runtime.Composable
import app.basket.display.ProgressBarState
import app.basket.display.ProgressBarTarget
import app.basket.display.ProgressBarUiModel
import basket.checkout.model.BasketCheckoutUiModel
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import com.privomex.pie2.components.LoadableToggleState

// Preview content for BasketToCheckoutButton in its different states.
internal object BasketToCheckoutButtonSingletons {

    /**
     * Previews the Loading toggle state. All previews share the same title and no-op callbacks, so
     * they differ only in toggle state and optional fields.
     */
    val defaultStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            model = BasketCheckoutUiModel(
                title = StringResources.go_to_payment,
                toggleState = LoadableToggleState.Loading(),
                onClick = { }
            ),
            onGloballyPositionedSize = {},
        )
    }

    /**
     * Disabled toggle state, with no progress bar or extra text.
     */
    val primaryStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            model = BasketCheckoutUiModel(
                title = StringResources.go_to_payment,
                toggleState = LoadableToggleState.Disabled,
                onClick = { }
            ),
            onGloballyPositionedSize = {},
        )
    }

    /**
     * Enabled toggle state with no extra text. savingsStylePreview uses the same state but adds
     * uiText.
     */
    val alternateStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            model = BasketCheckoutUiModel(
                title = StringResources.go_to_payment,
                toggleState = LoadableToggleState.Enabled,
                onClick = { }
            ),
            onGloballyPositionedSize = {},
        )
    }

    /**
     * This is the only preview with a progress bar. It pairs an in-progress state at weight 0.2f,
     * with every animation flag null, and a Disabled toggle.
     */
    val priceStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            model = BasketCheckoutUiModel(
                title = StringResources.go_to_payment,
                progressBar = ProgressBarUiModel(
                    state = ProgressBarState.ProgressBarInProgress(
                        targetItem = ProgressBarTarget.TopUpProgress(
                            amount = "10£"
                        ),
                        descriptionText = UiText.fromString("Description"),
                        weight = 0.2f,
                        grapheme = null,
                        flagTopUpAnimation = null,
                        flagStartTopUpAnimation = null
                    ),
                    isSquashed = false,
                    isDashed = false,
                    isPink = true,
                    isShimmerActive = true
                ),
                toggleState = LoadableToggleState.Disabled,
                onClick = { }
            ),
            onGloballyPositionedSize = {},
        )
    }

    /**
     * This is the only preview that sets uiText, shown with the Enabled toggle state.
     */
    val savingsStylePreview: @Composable () -> Unit = {
        BasketToCheckoutButton(
            model = BasketCheckoutUiModel(
                title = StringResources.go_to_payment,
                toggleState = LoadableToggleState.Enabled,
                uiText = UiText.fromString("You saved £4.20 on this order!"),
                onClick = { }
            ),
            onGloballyPositionedSize = {},
        )
    }
}
