/*
 * Draws a promotion bottom sheet for Braze promo modals and turns its dismiss, link and copy-code
 * callbacks into events sent through the given dispatcher.
 */
package com.privomex.brazepromotions

import androidx.compose.runtime.Composable
import com.privomex.brazepromotions.composable.PromotionBottomSheet
import app.plus.PlusModal
import app.plus.PlusModalDisplay
import promotions.BrazePromoEventAction
import rewards3.EventDispatcher

public class BrazePromoModalRenderer : PlusModalDisplay {
    @Composable
    override fun DisplayModal(
        modal: PlusModal,
        eventDispatcher: EventDispatcher,
    ) {
        // Any modal that is not a BrazePromoModal draws nothing here.
        if (modal is BrazePromoModal) {
            val brazePromoModal = modal.data

            // Each callback only dispatches an event, so closing the sheet or opening a link is
            // left to whatever handles those events; link clicks also pass the fixed value
            // "dialog" as their third argument.
            PromotionBottomSheet(
                data = brazePromoModal,
                onDismissRequest = { eventDispatcher.dispatch(PromotionModalClosed) },
                openLink = { cardId: String, link: String, actionType: BrazePromoEventAction ->
                    eventDispatcher.dispatch(
                        DisplayCardInnerElementsClick(
                            cardId = cardId,
                            destination = link,
                            "dialog",
                            actionType = actionType,
                        ),
                    )
                },
                onCodeCopied = { cardId: String, promoCode: String ->
                    eventDispatcher.dispatch(
                        BrazePromoModalCopyCodeClick(
                            cardId = cardId,
                            promoCode = promoCode,
                        ),
                    )
                },
            )
        }
    }
}
