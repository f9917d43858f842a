/*
 * Draws the free-delivery management app bar with a regular title showing brandPlusName. Its back
 * action carries a localized content description and finishes the hosting activity.
 */
package freedelivery.management.compose

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R as UnlimitedDeliveryResources
import app.ui.AccessibleAction
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent

@Composable()
public fun FreeDeliveryManagementToolbar(brandPlusName: String): Unit {
    val localActivity = LocalActivity.current
    val backButtonLabel = stringResource(UnlimitedDeliveryResources.string.unlimited_free_delivery_up_button_cd)
    // LocalActivity may be null when no activity hosts the composition; the safe call then turns a
    // back press into a no-op.
    val onBackClick: () -> Unit = {
        localActivity?.finish()
        Unit
    }
    val backAction: AccessibleAction = AccessibleAction(backButtonLabel, onBackClick)
    PieAppBar(
        navigationAction = CardAction2.BackAction(backAction),
        content = TopBarContent.AppBarContent.RegularTitle(brandPlusName),
    )
}
