package help.centre.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList as ItemList
import app.helpcontext.model.Action2
import app.helpcontext.model.AnalyticEvent
import app.helpcentre.resources.StringIds
import app.linkify.asString
import app.messaging.ZendeskMessagingLoadingState
import app.orders.DisplayOrderData
import app.theme3.AppTheme
import valnoren.ValnorenAction
import valnoren.displayStringResourceValue
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpContentState

@Composable
fun HelpCentreOrderActions(
    helpChannelUiState: HelpContentState,
    chatBotAction: Action2?,
    primaryAction: Action2?,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState,
    orderActions: ItemList<Action2>,
    onChatBotActionClick: (AnalyticEvent) -> Unit,
    onActionClick: (Action2) -> Unit
) {
    // The chat bot box is emitted before and outside the actions column, so it stacks above the
    // actions only when the caller places this inside a vertical layout.
    HelpCentreChatBotActionBox(
        chatBotAction = chatBotAction,
        helpChannelUiState = helpChannelUiState,
        zendeskMessagingLoadingState = zendeskMessagingLoadingState,
        onChatBotActionClick = onChatBotActionClick
    )
    // The test tag strings here and below are what UI tests look them up by, so renaming one
    // breaks those lookups.
    Column(
        modifier = Modifier
            .testTag("TAG_HELP_ORDER_ACTIONS_BLOCK")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null primary action renders nothing. When present, it gets 8dp vertical padding
        // instead of the 4dp used for order actions, which sets it apart.
        primaryAction?.let {
            // Horizontal padding comes before fillMaxWidth, so the button fills the width left
            // after a 16dp inset on each side.
            ValnorenAction(
                action = it,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                loadingState = zendeskMessagingLoadingState,
                onActionClick = { action ->
                    onActionClick(action)
                }
            )
        }

        // An empty list leaves only the primary action, if any. Every action shares the same
        // messaging loading state.
        orderActions.forEach {
            ValnorenAction(
                action = it,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                loadingState = zendeskMessagingLoadingState,
                onActionClick = { action ->
                    onActionClick(action)
                }
            )
        }
    }
}

@Composable
fun HelpCentreOrderInformation(
    orderInformation: DisplayOrderData,
    showChangeOrderButton: Boolean,
    onChangeOrderClicked: () -> Unit
) {
    val shape = AppTheme.shapes.cardShape

    // Padding before fillMaxWidth insets the card 16dp from both edges and adds 8dp below it.
    Card(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
                .fillMaxWidth(),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HelpCentreRestaurantLogo(orderInformation.getRestaurantLogoUrl())
            Text(
                text = orderInformation.getRestaurantName(),
                modifier = Modifier
                    .padding(8.dp)
                    .testTag("TAG_HELP_ORDER_RESTAURANT_NAME_LABEL"),
                color = AppTheme.colors.textDefault,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
            Text(
                text = stringResource(
                    StringIds.title_receipt_order_number,
                    orderInformation.getOrderNumber()
                ),
                modifier = Modifier.padding(4.dp),
                color = AppTheme.colors.textDefault,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )

            // A blank status skips the Text entirely, so no empty padded line is left in the card.
            val orderStatus = displayStringResourceValue(orderInformation.getOrderStatusText())
            if (orderStatus.isNotBlank()) {
                Text(
                    text = orderStatus,
                    modifier = Modifier
                        .padding(4.dp)
                        .testTag("TAG_HELP_ORDER_STATUS_LABEL"),
                    color = AppTheme.colors.textDefault,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
                )
            }

            // A blank description is skipped, like the status.
            val orderStatusDescription =
                displayStringResourceValue(orderInformation.getOrderStatusDescription())
            if (orderStatusDescription.isNotBlank()) {
                Text(
                    text = orderStatusDescription,
                    modifier = Modifier
                        .padding(4.dp)
                        .testTag("TAG_HELP_ORDER_STATUS_DESCRIPTION_LABEL"),
                    color = AppTheme.colors.textDefault,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }

            // A null date omits the row. Its style depends on the order data rather than a fixed
            // typography.
            orderInformation.getOrderDate()?.let {
                Text(
                    text = asString(it),
                    modifier = Modifier
                        .padding(4.dp)
                        .testTag("TAG_HELP_ORDER_DATE_LABEL"),
                    color = AppTheme.colors.textDefault,
                    textAlign = TextAlign.Center,
                    style = helpOrderInfoDateTypography(orderInformation)
                )
            }

            // The change-order button appears only when the caller asks for it.
            if (showChangeOrderButton) {
                PieButton(
                    text = stringResource(StringIds.help_label_get_help_other_order),
                    onClick = { onChangeOrderClicked() },
                    variant = ButtonVariant.Secondary,
                    modifier = Modifier.padding(AppTheme.spacings.buttonPadding),
                    size = ComponentSize.Large,
                    width = WidthMode.Fluid
                )
            }
        }
    }
}
