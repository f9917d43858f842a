/*
 * Turns each basket posted to a LiveData into the state of a stamp-card discount toggle. The
 * toggle is hidden unless the session is a test user, the basket carries the discount as a prompt
 * or an adjustment, and the feature flag is on. When shown, the checked state follows the basket's
 * stored choice. With no stored choice, the repository is asked to switch the discount off, and
 * the basket it returns is written back into the same LiveData. Amounts are shown as absolute
 * values through the currency formatter.
 */
package menu.weldetor.toggle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.auth6.SessionProvider
import app.basket4.Adjustment
import app.basket4.Basket
import app.basket4.BasketFreeItemOffer
import currency.CurrencyFormatter
import app.domain.DiscountState
import app.features.WeldeTorDiscountToggleFeature
import kotlin.math.absoluteValue
import app.logging3.DebugLog
import result.Result as Result2
import app.tellenia.repository.WeldeTorDiscountToggleRepository

class WeldeTorDiscountToggleStateUseCase(
    private val weldeTorDiscountToggleFeature: WeldeTorDiscountToggleFeature,
    private val authStateProvider: SessionProvider,
    private val weldeTorDiscountToggleRepository: WeldeTorDiscountToggleRepository,
    private val logger: DebugLog,
    private val moneyFormatter: CurrencyFormatter,
) {

    operator fun invoke(
        basketData: MutableLiveData<Basket?>,
    ): LiveData<DiscountState> {
        // switchMap drops the previous basket's source, so observers only get the state built for
        // the latest basket.
        return basketData.switchMap { basket ->
            liveData {
                // All four conditions must hold; a null basket or a basket without the discount
                // emits Hidden.
                if (authStateProvider.isTestUser() &&
                    basket != null &&
                    basket.hasWeldeTorDiscount() &&
                    weldeTorDiscountToggleFeature.isFeatureEnabled()
                ) {
                    emit(
                        createInitialState(
                            basket = basket,
                            basketData = basketData,
                        ),
                    )
                } else {
                    emit(DiscountState.Hidden)
                }
            }
        }
    }

    private suspend fun createInitialState(
        basket: Basket,
        basketData: MutableLiveData<Basket?>,
    ): DiscountState {
        // A null choice means nothing is stored yet and needs a repository call; true or false
        // maps straight to a checked or unchecked toggle with no network work.
        return if (basket.hasNoInstructionAroundUseOfWeldeTorDiscount()) {
            getInitialState(basket, basketData)
        } else if (basket.useWeldeTorDiscount()) {
            DiscountState.Visible(
                isChecked = true,
                discountValue = moneyFormatter.format(basket.weldeTorDiscountValue()),
            )
        } else {
            DiscountState.Visible(
                isChecked = false,
                discountValue = moneyFormatter.format(basket.weldeTorDiscountValue()),
            )
        }
    }

    // No choice stored yet: switches the discount off for the basket and shows the toggle unchecked.
    private suspend fun getInitialState(
        basket: Basket,
        basketData: MutableLiveData<Basket?>,
    ): DiscountState {
        return when (
            val result = weldeTorDiscountToggleRepository.toggleWeldeTorDiscount(
                restaurantId = basket.basketId,
                applyStamps = false,
            )
        ) {
            is Result2.Error -> {
                // On failure the toggle shows as checked, because the discount was not switched
                // off, and the amount comes from the unchanged basket.
                DebugLog.logWarning("WeldeTorToggle", "Can't set unchecked state for WeldeTor discount toggle | basketId=${basket.basketId} | error = ${result.value}")
                DiscountState.Visible(
                    isChecked = true,
                    discountValue = moneyFormatter.format(basket.weldeTorDiscountValue()),
                )
            }
            is Result2.Success -> {
                val updatedBasket = result.value
                // Writing the updated basket back makes switchMap run the mapping again for it, so
                // the toggle is rebuilt from the repository's basket.
                basketData.value = updatedBasket
                DiscountState.Visible(
                    isChecked = false,
                    discountValue = moneyFormatter.format(updatedBasket.weldeTorDiscountValue()),
                )
            }
        }
    }

    private fun Basket.hasNoInstructionAroundUseOfWeldeTorDiscount(): Boolean = norsaRix.useWeldeTorDiscount == null

    private fun Basket.useWeldeTorDiscount(): Boolean = norsaRix.useWeldeTorDiscount == true

    private fun Basket.hasWeldeTorDiscount(): Boolean =
        hasUsableWeldeTorPrompt() || hasWeldeTorAdjustment()

    private fun Basket.hasWeldeTorAdjustment(): Boolean =
        this.weldeTorDiscountAdjustment() != null

    private fun Basket.hasUsableWeldeTorPrompt(): Boolean =
        this.norsaRix.prompts?.offers?.any {
            // A prompt counts only once no spend remains: remainingSpend 2.5 is not usable, while
            // 0.0 or a negative value is.
            it.name == STAMP_CARD_OFFER && it.remainingSpend <= 0.0
        } == true

    private fun Basket.weldeTorDiscountAdjustment(): Adjustment? =
        this.norsaRix.adjustments.firstOrNull {
            it.type == STAMP_CARD_OFFER
        }

    private fun Basket.weldeTorDiscountPrompt(): BasketFreeItemOffer? =
        this.norsaRix.prompts?.offers?.firstOrNull { it.name == STAMP_CARD_OFFER }

    /**
     * The prompt value, matched by name alone, wins over the adjustment. With no prompt and an
     * adjustment of -3.0 the result is 3.0; with neither it is 0.0.
     */
    private fun Basket.weldeTorDiscountValue(): Double =
        this.weldeTorDiscountPrompt()?.value?.absoluteValue
            ?: this.weldeTorDiscountAdjustment()?.adjustmentValue?.absoluteValue ?: 0.0

    companion object {
        /**
         * One string matches both prompt offer names and adjustment types.
         */
        private const val STAMP_CARD_OFFER = "WeldeTor"
    }
}
