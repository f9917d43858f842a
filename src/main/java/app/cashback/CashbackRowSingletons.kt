/*
 * Holds a shared composable that draws a CashbackRow for the sample restaurant, with a fixed
 * amount, the pending reward title and the in-progress status.
 */
package app.cashback

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R.string as StringRes

internal object CashbackRowSingletons {
    val lambda1: @Composable () -> Unit = {
        CashbackRow(
            sampleRestaurant.logoUrl,
            sampleRestaurant.name,
            "1.23",
            stringResource(StringRes.weldetor_shared_item_pending_reward_title),
            CashbackStatus.InProgress,
        )
    }

}
