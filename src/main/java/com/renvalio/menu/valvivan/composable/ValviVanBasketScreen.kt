package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import basketitem.BasketItem
import resources.R
import app.theme3.AppTheme
import app.ordering.uimodel.ValviVanBasketUiModel
import app.ordering.uimodel.ParticipantRole

@Composable
private fun Header(
    uiModel: ValviVanBasketUiModel,
    onManageGroupClick: () -> Unit,
) {
    // The first padding is a margin outside the border and the second is the inner spacing, so
    // reordering the chain moves the border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacings.medium)
            .border(1.dp, AppTheme.colors.border, AppTheme.shapes.container)
            .background(AppTheme.colors.background)
            .padding(AppTheme.spacings.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.group_ordering_basket_group_name, uiModel.groupName),
                color = AppTheme.colors.text,
                style = AppTheme.typography.heading,
            )
            // Only the group's initiator sees the order summary line
            if (uiModel.participantRole == ParticipantRole.INITIATOR) {
                // The count line appears only when the complete-order button is visible and its
                // hint is non-empty. Otherwise the initiator sees the no-participants text.
                if (uiModel.isCompleteOrderButtonVisible && !uiModel.completeOrderHint.isEmpty()) {
                    Text(
                        text = pluralStringResource(
                            R.plurals.group_ordering_basket_order_info_subtitle,
                            uiModel.completedOrdersCount,
                            uiModel.completedOrdersCount,
                        ),
                        modifier = Modifier.testTag("group_ordering_basket_completed_orders_test_tag"),
                        color = AppTheme.colors.text,
                        style = AppTheme.typography.body,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.group_ordering_basket_order_not_participants),
                        modifier = Modifier.testTag("group_ordering_basket_completed_orders_test_tag"),
                        color = AppTheme.colors.text,
                        style = AppTheme.typography.body,
                    )
                }
            }
        }
        IconButton(
            onClick = onManageGroupClick,
            modifier = Modifier
                .size(32.dp)
                .background(AppTheme.colors.iconButtonBackground, AppTheme.shapes.button)
                .padding(6.dp)
                .testTag("group_ordering_basket_manage_group_test_tag"),
        ) {
            Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
        }
    }
}

@Composable
private fun InitiatorProductItem(
    item: ValviVanBasketUiModel.BasketItemUiModel.BasketOwnerItemUiModel,
    index: Int,
    count: Int,
    hasCampaign: Boolean?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("group_ordering_basket_initiator_items_test_tag"),
    ) {
        // Only the first item gets top space, which separates the list from the content above it.
        if (index == 0) {
            Spacer(Modifier.height(AppTheme.spacings.large))
        }
        BasketItem(
            item.basketItem,
            { item.onItemClick() },
            { item.onEditClick() },
            { item.onRemoveClick() },
            { item.onNotesClick() },
            { quantity -> item.onQuantityIncrease(quantity) },
            { quantity -> item.onQuantityDecrease(quantity) },
            { item.onItemShown() },
            hasCampaign = hasCampaign,
        )
        // Divider between items, none after the last one
        if (index < count - 1) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacings.medium),
                color = AppTheme.colors.divider,
                thickness = 1.dp,
            )
        }
    }
}

@Composable
private fun InviteeProductItem(
    item: ValviVanBasketUiModel.BasketItemUiModel.ParticipantItemUiModel,
    index: Int,
    count: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("group_ordering_basket_participant_items_test_tag"),
    ) {
        if (index == 0) {
            Spacer(Modifier.height(AppTheme.spacings.large))
        }
        GroupOrderInviteeBasketItemContent(item.basketItem)
        val lastIndex = count - 1
        // With count 3, dividers follow indexes 0 and 1 only.
        if (index < lastIndex) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacings.medium),
                color = AppTheme.colors.divider,
                thickness = 1.dp,
            )
        }
        // Extra space below the last item
        if (index == lastIndex) {
            Spacer(Modifier.height(AppTheme.spacings.extraLarge))
        }
    }
}
