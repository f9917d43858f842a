/*
 * Renders one cashback entry from a WeldeTorState as a CashbackRow, picking the status, subtitle
 * and icon by the state's subtype. Amounts and dates go through the formatters the caller passes
 * in, and tapping the row hands the same state back through onWeldeTorClicked.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.cashback.CashbackRow
import app.cashback.CashbackStatus
import com.renvalio.app.R.string as StringRes
import drawables.PieIconIds
import weldetor.WeldeTorState
import java.time.Instant

/**
 * The caller's modifier is extended with clickable inside each branch, so the click handler is
 * added after whatever the caller already set.
 */
@Composable
internal fun CashbackRenderer(
    discount: WeldeTorState,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onWeldeTorClicked: (WeldeTorState) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (discount) {
        is WeldeTorState.InProgress -> {
            // A pending entry shows its current value with a fixed pending subtitle; logo and name
            // are null when restaurantInfo is null.
            CashbackRow(
                logoUrl = discount.restaurantInfo?.logoUrl,
                name = discount.restaurantInfo?.name,
                discountValue = moneyFormatter(discount.currentValue),
                subtitle = stringResource(StringRes.weldetor_shared_cashback_item_pending_reward_subtitle),
                cashbackVariant = CashbackStatus.InProgress,
                modifier = modifier.clickable { onWeldeTorClicked(discount) }
            )
        }

        is WeldeTorState.Reward -> {
            val value = moneyFormatter(discount.value)
            // The formatted expiry date is passed as the format argument of the expiration string,
            // so the date sits inside localized text.
            val expiration = stringResource(
                StringRes.weldetor_shared_item_reward_expiration,
                dateFormatter(discount.expiryDate)
            )
            // Only the reward row sets the calendar icon; the in-progress row leaves icon at
            // CashbackRow's default.
            CashbackRow(
                logoUrl = discount.restaurantInfo?.logoUrl,
                name = discount.restaurantInfo?.name,
                discountValue = value,
                subtitle = expiration,
                cashbackVariant = CashbackStatus.Rewards,
                modifier = modifier.clickable { onWeldeTorClicked(discount) },
                icon = PieIconIds.ic_pie_calendar_calendar
            )
        }
    }
}
