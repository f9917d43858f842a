/*
 * Draws one cashback entry as a CashbackRow, picking the subtitle, status and icon from the kind
 * of WeldeTorState it is given. The caller supplies the money and date formatting, and a tap on
 * the row hands the same state object back through onWeldeTorClicked.
 */
package app.rewards.cashback

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.cashback.CashbackStatus
import app.cashback.CashbackRow
import com.renvalio.app.R.string as StringRes
import drawables.PieIconIds
import java.time.Instant
import weldetor.WeldeTorState

@Composable
fun CashbackRenderer(
    discount: WeldeTorState,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onWeldeTorClicked: (WeldeTorState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the InProgress and Reward cases produce a row. Any other value draws nothing.
    when (discount) {
        is WeldeTorState.InProgress -> {
            val currentValue = moneyFormatter(discount.currentValue)
            // restaurantInfo may be null. In that case both the name and the logo URL reach
            // CashbackRow as null.
            val companyName = discount.restaurantInfo?.name
            val text2 = stringResource(StringRes.weldetor_shared_cashback_pending_reward_title)
            CashbackRow(
                logoUrl = discount.restaurantInfo?.logoUrl,
                name = companyName,
                discountValue = currentValue,
                subtitle = text2,
                cashbackVariant = CashbackStatus.InProgress,
                modifier = modifier.clickable { onWeldeTorClicked(discount) },
            )
        }

        is WeldeTorState.Reward -> {
            val currentValue = moneyFormatter(discount.value)
            val companyName = discount.restaurantInfo?.name
            // The formatted expiry date is passed as a format argument to the string resource, so
            // the resource text controls where the date appears.
            val text2 = stringResource(
                StringRes.weldetor_shared_item_reward_expiration,
                dateFormatter(discount.expiryDate),
            )
            // Only reward rows pass an explicit calendar icon. In-progress rows leave icon at
            // whatever CashbackRow uses when none is given.
            CashbackRow(
                logoUrl = discount.restaurantInfo?.logoUrl,
                name = companyName,
                discountValue = currentValue,
                subtitle = text2,
                cashbackVariant = CashbackStatus.Rewards,
                modifier = modifier.clickable { onWeldeTorClicked(discount) },
                icon = PieIconIds.ic_pie_calendar_calendar
            )
        }
    }
}
