package basket.checkout.model

import androidx.annotation.StringRes
import app.basket.display.ProgressBarUiModel
import app.linkify.UiText
import com.privomex.pie2.components.LoadableToggleState

/**
 * The basket's go-to-checkout button (also the group order's complete-order button): its label, the
 * offer progress bar and the Plus savings message shown above it, its state, and what a tap does. A
 * tap on the disabled button still calls [onClick] (it tells the user why).
 */
data class BasketCheckoutUiModel(
    @StringRes val labelRes: Int,
    val progressBar: ProgressBarUiModel?,
    val plusSavings: UiText?,
    val state: LoadableToggleState,
    val onClick: () -> Unit,
    val plusSavingsValue: Double = 0.0, // the saving the Plus message names, for its view tracking
)
