package app.basket.progress

import androidx.annotation.StringRes
import app.basket.display.DisplayBasket
import app.basket.events.SyncState
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2
import basket.checkout.model.BasketCheckoutUiModel
import com.privomex.pie2.components.LoadableToggleState
import com.renvalio.menu.model.mapper.BasketProgressBarMapper as ProgressBarUiModelFactory
import currency.ApiCurrency
import currency.CurrencyFormatter
import plus.display.PlusVariantLabelBuilder

class BasketProgressBarMapper(
    private val progressBarUiModelFactory: ProgressBarUiModelFactory,
    private val moneyFormatter: CurrencyFormatter,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder
) {
    /**
     * Only null suppresses the message. Zero or negative savings still produce formatted text.
     */
    private fun buildPlusSavingsMessage(
        plusSavings: Double?,
        currency: ApiCurrency?
    ): UiText? = when (plusSavings) {
        null -> null
        else -> UiText.fromResource(
            id = StringResources2.basket_plus_savings_message,
            FormatArg.StringArg(
                moneyFormatter.formatCurrency(plusSavings, false, currency)
            ),
            FormatArg.StringArg(brandPlusNameUseCase.variantWithPlus)
        )
    }

    /**
     * Zero or negative means nothing is left to spend.
     */
    private fun isPositiveAmount(spendMore: Double) = spendMore > 0

    /**
     * Creates the basket checkout bar model containing the basket progress bar,
     * the Plus savings message and the payment button state
     *
     * @param displayBasket - basket data to display
     * @param basketSync - current basket synchronisation state
     * @param dispatchEvent - function called when the payment button is pressed
     * @param logMovNotReached - function called together with dispatchEvent while there is still an amount to spend
     * @param buttonLabel - string resource used as label for the payment button
     * @param canShowProgressBarAnimation - flag controlling if the progress bar may be animated
     */
    fun createProgressBarModel(
        displayBasket: DisplayBasket,
        basketSync: SyncState?,
        dispatchEvent: () -> Unit,
        logMovNotReached: () -> Unit,
        @StringRes buttonLabel: Int? = null,
        canShowProgressBarAnimation: Boolean = false
    ): BasketCheckoutUiModel {
        val label: Int = buttonLabel ?: StringResources2.go_to_payment

        // The branches are checked top to bottom, and the first match decides both the button
        // state and its click action. An unavailable service type overrides every other branch,
        // and a started sync only shows Loading once the spend checks have passed.
        fun config(): Pair<LoadableToggleState, () -> Unit> {
            return when {
                displayBasket.serviceTypeStatus.isUnavailable -> Pair(
                    LoadableToggleState.Disabled
                ) { }

                // The button is shown disabled, but a press still dispatches the event and logs
                // that the minimum was not reached.
                isPositiveAmount(displayBasket.summary.spendMore) -> Pair(
                    LoadableToggleState.Disabled
                ) {
                    dispatchEvent()
                    logMovNotReached()
                }

                displayBasket.summary.requiresMealItem -> Pair(
                    LoadableToggleState.Disabled
                ) { dispatchEvent() }

                // While syncing, presses do nothing.
                basketSync is SyncState.SyncStarted -> Pair(LoadableToggleState.Loading()) { }

                else -> Pair(LoadableToggleState.Enabled) { dispatchEvent() }
            }
        }
        val (state: LoadableToggleState, onClick: () -> Unit) = config()

        val progressBarUiModel = progressBarUiModelFactory.buildProgressBarState(
            state = displayBasket.displayBasketProgressBar,
            basketSync = basketSync ?: SyncState.SyncNoop,
            canShowProgressBarAnimation = canShowProgressBarAnimation
        )
        val plusMessage = buildPlusSavingsMessage(displayBasket.summary.plusSavings, displayBasket.currency)

        return BasketCheckoutUiModel(
            labelRes = label,
            progressBar = progressBarUiModel,
            plusSavings = plusMessage,
            state = state,
            onClick = onClick,
            plusSavingsValue = displayBasket.summary.plusSavings ?: 0.0,
        )
    }
}
