package com.renvalio.menu.model.mapper

import app.basket.display.QuantityRestrictionState
/**
 * Utility class for checking quantity limits on menu items.
 * Handles various quantity restriction states and executes appropriate actions.
 *
 * [isQuantityLimitReached] - helper to check if quantity limit is reached
 */
class QuantityLimitChecker(
    private val isQuantityLimitReached: ItemLimitChecker,
) {
    /**
     * Applies quantity limits based on the provided state.
     *
     * @param itemCounter - current quantity of the item
     * @param data - quantity restriction state
     * @param limitReachedAction - action when limit is reached
     * @param limitNotReachedAction - action when limit is not reached
     * @param notRestrictedAction - action when no quantity restriction exists
     */
    fun applyQuantityLimit(
        itemCounter: Int,
        data: QuantityRestrictionState,
        limitReachedAction: (data: QuantityRestrictionState.FixedLimit) -> Unit,
        limitNotReachedAction: (data: QuantityRestrictionState.FixedLimit) -> Unit,
        notRestrictedAction: () -> Unit,
    ) {
        // Exactly one action runs for NoLimit or FixedLimit. A state that is neither runs no
        // action.
        when {
            data is QuantityRestrictionState.NoLimit ->
                notRestrictedAction()

            // This branch must stay ahead of the plain FixedLimit branch, or limitReachedAction
            // would never run.
            data is QuantityRestrictionState.FixedLimit &&
                isQuantityLimitReached.isLimitReached(
                    itemCounter = itemCounter,
                    data = data,
                ) -> limitReachedAction(data)

            data is QuantityRestrictionState.FixedLimit ->
                limitNotReachedAction(data)
        }
    }
}
