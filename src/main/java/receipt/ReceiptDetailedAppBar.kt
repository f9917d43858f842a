/*
 * Builds the top app bar for the detailed receipt screen, with a back navigation action and a
 * regular title, both taking their text from the order summary string resources.
 */
package receipt

import app.ui.AccessibleAction
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import strings.OrderSummaryStrings

@Composable
fun ReceiptDetailedAppBar(
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) = PieAppBar(
    navigationAction = CardAction2.BackAction(
        action = AccessibleAction(
            label = stringResource(OrderSummaryStrings.order_summary_back_button_content_description),
            onClick = { onBackButtonClicked() },
        ),
    ),
    content = TopBarContent.AppBarContent.RegularTitle(stringResource(OrderSummaryStrings.order_summary_detailed_receipt_title)),
    modifier = modifier,
)
