/*
 * Exposes a single composable lambda that renders Offer for a fixed Deal with static text.
 */
package composables

import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.clients.assistant.model.Deal

object OfferSingletons {
    @Suppress("ktlint:standard:property-naming")
    val offerContent: @Composable () -> Unit = {
        Offer(deal = Deal(text = "This is an offer"))
    }
}
