package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import basket.offers.BasketFeeClickListeners
import app.ordering.uimodel.ValviVanBasketUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketItemUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketParticipantUiModel
import app.ui.DpExtKt
import freedelivery.membership.MembershipState
import app.theme3.JetThemeValues

/**
 * Adds the basket rows to the lazy list in a fixed order: header, owner, cross-sell, branded
 * cross-sell, participants, complete-order button, summary, then hint. Optional rows are skipped
 * when their model is null.
 */
private fun addBasketItems(
    uiModel: ValviVanBasketUiModel,
    onHeaderAction: () -> Unit,
    shouldShowSignUpForRewards: Boolean?,
    participantImpressionAction: (String, String) -> Unit,
    onEmptyBasketClick: () -> Unit,
    participantImpressionCrossSellAction: (String, String) -> Unit,
    onCompleteOrderClick: () -> Unit,
    feeClickListeners: BasketFeeClickListeners,
    lazyColumnScope: LazyListScope,
) {
    lazyColumnScope.item {
        basketHeaderItem(uiModel, onHeaderAction)
    }
    val basketOwner = uiModel.basketOwner
    if (basketOwner != null) {
        lazyColumnScope.item {
            participantOwnerItem(
                basketOwner, uiModel, shouldShowSignUpForRewards, participantImpressionAction, onEmptyBasketClick,
            )
        }
    }
    val crossSell = uiModel.crossSellUiModel
    if (crossSell != null) {
        lazyColumnScope.item {
            crossSellItem(uiModel, crossSell)
        }
    }
    val brandedCrossSell = uiModel.brandedCrossSellUiModel
    if (brandedCrossSell != null) {
        lazyColumnScope.item {
            brandedCrossSellItem(uiModel, brandedCrossSell, participantImpressionCrossSellAction)
        }
    }
    val listOfParticipants = uiModel.participants
    // Each row gets its index and the list size so it can tell whether it is last. The sign-up
    // flag is always null here, unlike the owner row.
    lazyColumnScope.itemsIndexed(listOfParticipants) { index, participant ->
        ParticipantItem(
            participant,
            index,
            uiModel.participants.size,
            null,
            participantImpressionAction,
            onEmptyBasketClick,
        )
    }
    lazyColumnScope.item {
        completeOrderButtonItem(uiModel, onCompleteOrderClick)
    }
    val owner = uiModel.basketOwner
    val norsaRix = uiModel.norsaRix
    // The summary needs both an owner and a summary model, and appears only once the owner has
    // items or at least one order is completed. An owner with an empty basket and zero completed
    // orders gets no summary.
    if (owner != null && norsaRix != null &&
        (!owner.basketItems.isEmpty() || uiModel.completedOrders > 0)
    ) {
        lazyColumnScope.item {
            norsaRixItem(norsaRix, feeClickListeners)
        }
    }
    val completeOrderHint = uiModel.completeOrderHint
    if (completeOrderHint != null) {
        // The hint is converted once here rather than inside the item lambda.
        val intValue = completeOrderHint.toInt()
        lazyColumnScope.item {
            completeOrderHintItem(intValue, uiModel)
        }
    }
}

private fun invokeRemoveItem(item: BasketItemUiModel.BasketOwnerItemUiModel) {
    item.onRemoveItem()
}

private fun ignoreEvent(it: MembershipState.PurchasableState) {
    // intentionally empty
}

private fun invokeSwipeRemoveItem(item: BasketItemUiModel.BasketOwnerItemUiModel) {
    item.onSwipeItemRemoveItem()
}

/**
 * Converts the measured pixel height to dp with the given density before storing it, so the state
 * always holds dp.
 */
private fun onBasketSizeChanged(density: Density, state: MutableState<Dp>, it: LayoutCoordinates) {
    // Stores the measured height in dp
    writeDp(
        state,
        DpExtKt.intPxToDp(it.size.height, density),
    )
}

private fun invokeItemClick(item: BasketItemUiModel.BasketOwnerItemUiModel) {
    item.onItemClick()
}

private fun clearBasketAction(uiModel: ValviVanBasketUiModel) {
    uiModel.completeOrderButton.onClick()
}

private fun invokeEditClick(item: BasketItemUiModel.BasketOwnerItemUiModel) {
    item.onEditClick()
}

private fun invokeQuantityIncreased(item: BasketItemUiModel.BasketOwnerItemUiModel, quantity: Int) {
    item.onQuantityIncreased(quantity)
}

private fun noOp() {
    // intentionally empty
}

private fun invokeQuantityDecreased(item: BasketItemUiModel.BasketOwnerItemUiModel, quantity: Int) {
    item.onQuantityDecreased(quantity)
}

@Composable
private fun ParticipantCompleteBasketHint(stringResId: Int, formatArg: String) {
    // The string resource must take one format argument for formatArg to appear.
    val text = stringResource(stringResId, formatArg)
    val style = JetThemeValues.typography.caption
    Text(
        text,
        Modifier.padding(horizontal = JetThemeValues.spacings.medium),
        style = style,
    )
}

@Composable
private fun ParticipantItem(
    participant: BasketParticipantUiModel,
    index: Int,
    participantCount: Int,
    shouldShowSignUpForRewards: Boolean?,
    participantImpressionAction: (String, String) -> Unit,
    onEmptyBasketClick: () -> Unit,
) {
    val modifier = Modifier.fillMaxWidth()
    val participantModifier = if (participant is BasketParticipantUiModel.BasketOwnerUiModel) {
        modifier.then(modifier.testTag("group_ordering_basket_participant_test_tag"))
    } else {
        modifier.then(modifier.testTag("group_ordering_basket_participant_test_tag"))
    }
    Column(modifier = participantModifier) {
        Spacer(Modifier.height(JetThemeValues.spacings.large))
        // The header is optional per participant, but the top spacer is always drawn.
        if (participant.isShouldShowHeader) {
            ParticipantItemHeader(participant, participantImpressionAction)
        }
        participant.basketItems.forEachIndexed { itemIndex, item ->
            ParticipantProductItem(
                item, itemIndex, participant.basketItems.size, participant.hasCompletedOrder, shouldShowSignUpForRewards,
            )
        }
        // Extra bottom space for empty baskets and participants that have not completed their order
        if (participant.basketItems.isEmpty() ||
            (participant is BasketParticipantUiModel.ParticipantUiModel && !participant.hasCompletedOrder)
        ) {
            Spacer(Modifier.height(JetThemeValues.spacings.large))
        }
        // Only the owner gets the empty-basket prompt; other participants with no items show only
        // the spacing.
        if (participant is BasketParticipantUiModel.BasketOwnerUiModel && participant.basketItems.isEmpty()) {
            EmptyBasket(onEmptyBasketClick)
        }
        // Dividers go only between participants: with participantCount 3, indexes 0 and 1 get one
        // and index 2 does not. The owner entry never gets a divider.
        if (participant is BasketParticipantUiModel.ParticipantUiModel && index < participantCount - 1) {
            Divider(
                Modifier.fillMaxWidth(),
                color = JetThemeValues.colors.divider,
                thickness = Dp(1f),
            )
        }
    }
}
