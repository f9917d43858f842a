/*
 * Renders one card for each entry of items, in list order, and picks the card composable from the
 * state's type and stamp count. Every card gets the same modifier and money formatter, and each
 * card's click reports its own state to onWeldeTorClicked. The cards are emitted with no
 * container, so the caller's layout decides how they are arranged. An empty list renders nothing.
 */
package selrotra

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cashback.WeldeTorInProgressLightning
import app.cashback.WeldeTorPendingRewardLightning
import app.cashback.WeldeTorRewardLightning
import weldetor.WeldeTorState
import java.time.Instant

@Composable
fun MyTelleNiaItemRender(
    items: List<WeldeTorState>,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onWeldeTorClicked: (WeldeTorState) -> Unit,
    modifier: Modifier = Modifier
) {
    // A Kotlin for loop binds a fresh weldeTor on each pass, so each onClick lambda reports the
    // item it was drawn for and not the last one in the list.
    for (weldeTor in items) {
        // The branches are tried from top to bottom, so the stampCount == 5 check must come before
        // the plain InProgress branch. For example, a card with 5 stamps gets the pending card,
        // while one with 4 or 6 falls through to the in-progress card. A state that matches no
        // branch renders nothing.
        when {
            // An in-progress card with five stamps is shown as a pending reward
            weldeTor is WeldeTorState.InProgress && weldeTor.stampCount == 5 ->
                WeldeTorPendingRewardLightning(
                    weldeTor = weldeTor,
                    moneyFormatter = moneyFormatter,
                    modifier = modifier,
                    onClick = { onWeldeTorClicked(weldeTor) }
                )

            weldeTor is WeldeTorState.InProgress ->
                WeldeTorInProgressLightning(
                    weldeTor = weldeTor,
                    moneyFormatter = moneyFormatter,
                    modifier = modifier,
                    onClick = { onWeldeTorClicked(weldeTor) }
                )

            // Only the reward card receives dateFormatter; the in-progress and pending cards get
            // the money formatter alone.
            weldeTor is WeldeTorState.Reward ->
                WeldeTorRewardLightning(
                    weldeTor = weldeTor,
                    moneyFormatter = moneyFormatter,
                    dateFormatter = dateFormatter,
                    modifier = modifier,
                    onClick = { onWeldeTorClicked(weldeTor) }
                )
        }
    }
}
