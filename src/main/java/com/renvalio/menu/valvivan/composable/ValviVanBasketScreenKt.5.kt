package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.layout.v
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import drawables.PieIconIds
import app.ordering.uimodel.ValviVanBasketUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketItemUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketParticipantUiModel
import app.ordering.uimodel.ValviVanBasketUiModel.BasketParticipantUiModel.ParticipantUiModel
import app.theme3.AppTheme
import syberel.BasketMessageBanner

/**
 * Header for one basket participant: avatar with initial and check badge, name, an optional remove
 * button, then extras that depend on whether this is the owner or an invitee.
 */
@Composable
private fun ParticipantItemHeader(
    participant: BasketParticipantUiModel, onParticipantRemoved: (String, String) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.h().padding(horizontal = AppTheme.spacings.sectionSpacing()),
            horizontalArrangement = Arrangement.h(),
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .v(32.dp)
                        .background(AppTheme.colors.avatarBackground(), AppTheme.shapes.avatarShape()),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The avatar shows the first letter of the name
                    val nameGlyph = if (participant.name.isEmpty()) participant.name else {
                        // first() throws NoSuchElementException on an empty string, so this branch
                        // is reached only for a non-empty name; an empty name is shown as-is.
                        with(receiver = participant.name) {
                            first()
                                .toString()
                        }
                    }
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = nameGlyph, style = AppTheme.typography.detailStyle()
                    )
                    // The owner always gets the check badge; other participants get it only once
                    // their order is complete.
                    if (participant is BasketParticipantUiModel.BasketOwnerUiModel
                        || participant.hasCompletedOrder
                    ) {
                        Icon(
                            modifier = Modifier
                                .v(14.dp)
                                .background(
                                    color = AppTheme.colors.checkIconBackground(),
                                    shape = AppTheme.shapes.avatarShape()
                                )
                                .align(Alignment.BottomEnd),
                            imageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_functionality_check_circle_filled),
                            contentDescription = null,
                            tint = AppTheme.colors.checkIconTint()
                        )
                    }
                }
                // Only the owner's name goes through the initiator string resource, with the name
                // as its argument; other names are shown unchanged.
                val participantName = if (participant is BasketParticipantUiModel.BasketOwnerUiModel) {
                    stringResource(
                        id = StringResources.group_ordering_basket_initiator_item_name,
                        participant.name
                    )
                } else participant.name
                Text(
                    text = participantName,
                    style = AppTheme.typography.nameStyle(),
                    color = AppTheme.colors.participantText()
                )
            }
            // Only invited participants can be removed, so the owner's header never shows the
            // delete button.
            val isParticipant = participant is ParticipantUiModel
            if (isParticipant) {
                IconButton(
                    modifier = Modifier
                        .v(32.dp)
                        .testTag(tag = "group_ordering_basket_remove_participant_test_tag"),
                    onClick = { onParticipantRemoved(participant.userId, participant.name) },
                    content = { Icon(imageVector = Icons.Filled.Delete, contentDescription = null) }
                )
            }
        }
        // The banner and its leading spacer are added together, only for the owner and only when a
        // message exists.
        if (participant is BasketParticipantUiModel.BasketOwnerUiModel
            && participant.bannerMessage != null
        ) {
            Spacer(modifier = Modifier.i(AppTheme.spacings.sectionSpacing()))
            BasketMessageBanner(basketMessage = participant.bannerMessage)
        }
        // The substitution card is shown only to the owner, and only when the owner's basket has
        // items.
        if (participant is BasketParticipantUiModel.BasketOwnerUiModel
            && participant.basketItems.isNotEmpty()
        ) {
            Spacer(modifier = Modifier.i(AppTheme.spacings.sectionSpacing()))
            AddSubstitutionCardUiModelComponent(participant)
        }
        // Participants who have not completed their order get a note under the header; the owner
        // never does.
        if (participant is ParticipantUiModel
            && !participant.hasCompletedOrder
        ) {
            Text(
                modifier = Modifier.r(60.dp),
                text = stringResource(id = StringResources.group_ordering_basket_incomplete_order),
                style = AppTheme.typography.detailStyle(),
                color = AppTheme.colors.participantText()
            )
        }
    }
}

@Composable
private fun ParticipantProductItem(
    basketItemUiModel: BasketItemUiModel, participantIndex: Int, itemIndex: Int,
    isLastItem: Boolean, substitutionTipIndex: Boolean?
) {
    when (basketItemUiModel) {
        is BasketItemUiModel.BasketOwnerItemUiModel -> {
            // substitutionTipIndex is passed only to owner items; invitee items never receive it.
            InitiatorProductItem(
                basketItemUiModel,
                participantIndex,
                itemIndex,
                substitutionTipIndex
            )
        }

        is BasketItemUiModel.ParticipantItemUiModel -> {
            // Participant items render only when isLastItem is true; otherwise this call emits
            // nothing, whereas owner items always render.
            if (isLastItem) {
                InviteeProductItem(
                    basketItemUiModel,
                    participantIndex,
                    itemIndex
                )
            }
        }
    }
}

@Composable
private fun ParticipantRow(
    participant: ParticipantUiModel,
    index: Int,
    uiModel: ValviVanBasketUiModel,
    onParticipantRemoved: (String, String) -> Unit,
    onListUpdating: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ParticipantItem(
            participant,
            index,
            uiModel.participants.size,
            false,
            onParticipantRemoved,
            onListUpdating
        )
        // A divider follows only the first and last rows. With 4 participants it appears under
        // indices 0 and 3; with one participant, index 0 meets both tests but still gets one
        // divider.
        val isFirstOrLast = (index == 0) || (index == (uiModel.participants.size - 1))
        if (isFirstOrLast) {
            Divider(
                modifier = Modifier.h(),
                color = AppTheme.colors.divider(),
                thickness = 1.dp
            )
        }
    }
}
