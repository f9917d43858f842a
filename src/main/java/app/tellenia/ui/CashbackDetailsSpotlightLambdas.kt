/*
 * Supplies two ready-made composable lambdas, each rendering CashbackDetailsSpotlight with the
 * current instant, a fixed amount text and a label function passed by reference. Callers invoke
 * them with no arguments.
 */
package app.tellenia.ui

import androidx.compose.runtime.Composable
import java.time.Instant

internal object CashbackDetailsSpotlightLambdas {
    /**
     * Differs from nonExpiringLambda only in label provider and isActive flag, and both providers
     * return the same text.
     */
    val expiringLambda: @Composable () -> Unit = {
        CashbackDetailsSpotlight(
            expiry = Instant.now(),
            text = "£3.50",
            dateFormatter = ::expiryLabelForExpiring,
            isActive = true
        )
    }
    /**
     * Passes isActive = false, yet expiry is still Instant.now(), read each time the lambda body
     * runs, not a past date.
     */
    val nonExpiringLambda: @Composable () -> Unit = {
        CashbackDetailsSpotlight(
            expiry = Instant.now(),
            text = "£3.50",
            dateFormatter = ::expiryLabelForNonExpiring,
            isActive = false
        )
    }

    /**
     * Both label functions ignore their instant, so the label text does not depend on the expiry
     * passed in.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun expiryLabelForExpiring(instant: Instant) = "Expires 1 Jan"
    @Suppress("UNUSED_PARAMETER")
    private fun expiryLabelForNonExpiring(instant: Instant) = "Expires 1 Jan"
}
