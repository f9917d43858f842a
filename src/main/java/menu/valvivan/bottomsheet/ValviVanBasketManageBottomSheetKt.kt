/*
 * Builds the bottom sheet for managing a group-order basket, showing a different action list
 * depending on the caller's role in the order. ValviVanBasketManageContent chooses the list from
 * participantRole and places it inside GroupOrderBasketManageBottomSheet. That composable draws a
 * title-and-close header above whatever content it is given. No state is held here: every tap,
 * including system back, goes straight to a lambda the caller supplies. The preview hosts the
 * content in an already expanded ModalBottomSheetLayout.
 */
package menu.valvivan.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import app.ordering.uimodel.ParticipantRole
import app.resources.DrawableIds
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import theme.JetTheme

import com.privomex.widgets.legacy.ui.ButtonType
import com.privomex.widgets.legacy.ui.GroupOrderBasketManageAction

import java.lang.Deprecated

/**
 * Entry point for the sheet body; the caller owns showing and hiding the sheet and reacts to the
 * four callbacks, while this composable only renders and forwards events.
 */
@Deprecated
@Composable
fun ValviVanBasketManageContent(
    participantRole: ParticipantRole,
    onCloseClicked: () -> Unit,
    onAddItemsAction: () -> Unit,
    onInvitePeopleAction: () -> Unit,
    onCancelOrderAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Back press closes the sheet
    BackHandler {
        // Back press and the header's close button share one callback, so the caller only has to
        // handle dismissal in one place; the handler intercepts back only while this content is in
        // composition.
        onCloseClicked()
    }
    // Bottom system-bar inset padding keeps the last action clear of the navigation bar, and the
    // sheet-level test tag lets UI tests find the whole sheet regardless of role.
    GroupOrderBasketManageBottomSheet(
        onCloseClicked = onCloseClicked,
        modifier = modifier
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))
            .testTag(
                tag = "group_ordering_basket_manage_test_tag"
            ),
    ) {
        // onCancelOrderAction is handed to the participant list as its leave action, so the same
        // caller lambda means cancel for an initiator and leave for a participant; the caller must
        // tell them apart by role.
        when (participantRole) {
            ParticipantRole.PARTICIPANT -> ValviVanBasketManageParticipantActions(
                onAddItemsAction = onAddItemsAction,
                onLeaveOrderAction = onCancelOrderAction,
            )

            // An initiator gets three actions (add items, invite people, cancel order), while a
            // participant gets only add items and leave.
            ParticipantRole.INITIATOR -> ValviVanBasketManageInitiatorActions(
                onAddItemsAction = onAddItemsAction,
                onInvitePeopleAction = onInvitePeopleAction,
                onCancelOrderAction = onCancelOrderAction,
            )
        }
    }
}

/**
 * Generic sheet scaffold: content runs in the ColumnScope of the outer column, so whatever the
 * caller emits stacks directly under the header with top arrangement and start alignment.
 */
@Composable
fun GroupOrderBasketManageBottomSheet(
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row is padded by sheetInset on all sides, the same inset the action lists use
        // as their bottom padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(JetTheme.spacings.sheetInset.size),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take all width left over by the close button, pushing the
            // button to the row's end; a long title wraps instead of overlapping it.
            Text(
                text = stringResource(id = StringResources2.group_ordering_basket_manage_modal_title),
                modifier = Modifier.weight(1f),
                color = JetTheme.colors.titleContent,
                style = JetTheme.typography.sheetTitle,
            )

            // The button is fixed at 24.dp, so the header height comes from the title text plus
            // the row padding.
            IconButton(
                onClick = onCloseClicked,
                modifier = Modifier.size(24.dp),
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                )
            }
        }
        // Content is invoked after the header, inside the same column.
        content()
    }
}

/**
 * Actions shown to the order's initiator; order on screen follows declaration order, ending with
 * the destructive entry.
 */
@Composable
private fun ValviVanBasketManageInitiatorActions(
    onAddItemsAction: () -> Unit,
    onInvitePeopleAction: () -> Unit,
    onCancelOrderAction: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This add-items entry uses the same test tag as the participant list's, so one test
        // lookup works for both roles.
        GroupOrderBasketManageAction(
            text = stringResource(id = StringResources2.group_ordering_basket_manage_modal_action_add_items),
            icon = ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_plus_circle),
            buttonType = ButtonType.GHOST,
            highlighted = false,
            modifier = Modifier.testTag(
                tag = "group_ordering_basket_manage_add_items_test_tag"
            ),
            onClick = onAddItemsAction,
        )

        GroupOrderBasketManageAction(
            text = stringResource(id = StringResources2.group_ordering_basket_manage_modal_invite_people),
            icon = ImageVector.vectorResource(id = DrawableIds.ic_pie_people_user_add),
            buttonType = ButtonType.GHOST,
            highlighted = false,
            modifier = Modifier.testTag(
                tag = "group_ordering_basket_manage_invite_people_test_tag"
            ),
            onClick = onInvitePeopleAction,
        )

        // In both action lists highlighted is true only on the destructive last entry,
        // whatever the caller's role. Its bottom padding of sheetInset matches the header padding,
        // giving the sheet an even bottom margin.
        GroupOrderBasketManageAction(
            text = stringResource(id = StringResources2.group_ordering_basket_manage_modal_cancel_order),
            icon = ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_trash),
            buttonType = ButtonType.DESTRUCTIVE_GHOST,
            highlighted = true,
            modifier = Modifier
                .padding(bottom = JetTheme.spacings.sheetInset.size)
                .testTag(
                    tag = "group_ordering_basket_manage_cancel_test_tag"
                ),
            onClick = onCancelOrderAction,
        )
    }
}

/**
 * Actions shown to a non-initiating participant, who cannot invite people or cancel the whole
 * order from here.
 */
@Composable
private fun ValviVanBasketManageParticipantActions(
    onAddItemsAction: () -> Unit,
    onLeaveOrderAction: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        GroupOrderBasketManageAction(
            text = stringResource(id = StringResources2.group_ordering_basket_manage_modal_action_add_items),
            icon = ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_plus_circle),
            buttonType = ButtonType.GHOST,
            highlighted = false,
            modifier = Modifier.testTag(
                tag = "group_ordering_basket_manage_add_items_test_tag"
            ),
            onClick = onAddItemsAction,
        )

        // Destructive styling and highlight mirror the initiator's cancel entry, with a different
        // icon, text and test tag.
        GroupOrderBasketManageAction(
            text = stringResource(id = StringResources2.group_ordering_basket_manage_modal_leave_order),
            icon = ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_restricted),
            buttonType = ButtonType.DESTRUCTIVE_GHOST,
            highlighted = true,
            modifier = Modifier
                .padding(bottom = JetTheme.spacings.sheetInset.size)
                .testTag(
                    tag = "group_ordering_basket_manage_leave_group_test_tag"
                ),
            onClick = onLeaveOrderAction,
        )
    }
}

/**
 * Compose renders this preview once for each role value the parameter provider supplies, so both
 * action lists can be checked side by side.
 */
@Preview(device = "id:pixel_5")
@Composable
private fun ValviVanBasketManageContentPreview(
    @PreviewParameter(DeleteParticipantPreviewParameterProvider::class) participantRole: ParticipantRole,
) {
    // Starting Expanded makes the sheet visible in the preview without any gesture or animation.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
    )

    JetBridgeTheme {
        // Bottom corners are squared because the sheet sits against the screen's bottom edge; the
        // empty content lambda leaves nothing behind the sheet.
        ModalBottomSheetLayout(
            sheetContent = {
                ValviVanBasketManageContent(
                    participantRole = participantRole,
                    onCloseClicked = {},
                    onAddItemsAction = {},
                    onInvitePeopleAction = {},
                    onCancelOrderAction = {},
                )
            },
            sheetState = sheetState,
            sheetShape = JetTheme.shapes.sheet.copy(
                bottomEnd = CornerSize(0.dp),
                bottomStart = CornerSize(0.dp),
            ),
            content = {},
        )
    }
}
