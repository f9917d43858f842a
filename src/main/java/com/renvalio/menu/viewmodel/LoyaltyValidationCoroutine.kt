/*
 * Checks an entered loyalty card number's length against the card's limits and stores the result
 * in the view model's loyalty screen state, resetting the link action to Idle.
 */
package com.renvalio.menu.viewmodel

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.update
import app.loyalty.state.AsyncState
import app.loyalty.state.LoyaltyCard
import app.linkify.UiText

internal class LoyaltyValidationCoroutine(
    private val card: LoyaltyCard.UnlinkedCard,
    private val cardNumber: String,
    private val viewModel: MenuViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Both bounds are inclusive: with min 8 and max 16, lengths 8 and 16 pass and 17 fails; if
        // min exceeds max, every length fails.
        val minChar = card.cardMinChar
        val maxChar = card.cardMaxChar
        card.run {
            // The entered number is valid only when its length lies within the card's allowed range
            val validation: AsyncState<Unit> = if(cardNumber.length in minChar..maxChar) {
                AsyncState.Data(Unit)
            } else {
                AsyncState.Error(UiText.fromString(""))
            }
            // update retries the copy if the state changes concurrently, so fields other than
            // these two are kept.
            viewModel._loyaltyScreenState.update {
                it.copy(
                    linkAction = AsyncState.Idle,
                    formValidation = validation
                )
            }
        }
    }
}
